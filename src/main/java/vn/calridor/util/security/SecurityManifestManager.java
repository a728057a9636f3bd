package vn.calridor.util.security;

import vn.calridor.util.ui.CalridorLoadParam;

/**
 * Decoder of the SMS numbers that CalridorLoadParam keeps hidden (encrypted number, phrase, checksum).<br>
 * The numbers are hidden on purpose and, by the project's rules, are not decoded: there is no decoder
 * here and no plain number in its place. No number is known, so decryptSMSNumber answers null.
 */
public class SecurityManifestManager {
	
	public SecurityManifestManager(CalridorLoadParam loadParam) {}
	
	/**
	 * @return null: no number is known
	 */
	public String decryptSMSNumber(String number, String phrase, String checksum) {
		return null;
	}
}
