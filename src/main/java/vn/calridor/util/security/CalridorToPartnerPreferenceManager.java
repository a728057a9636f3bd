package vn.calridor.util.security;

import android.content.Context;

/**
 * The partner store's (Qstore) shared settings, read from the store's data.<br>
 * A setting that is missing or fails its checksum reads as null.
 */
public class CalridorToPartnerPreferenceManager {
	private static final String PARTNER_PACKAGE = "vn.calridor.app.qstore";
	private static final String PARTNER_PREFERENCES = "partner";
	
	private CalridorPreferenceManager mPreferences;
	
	public CalridorToPartnerPreferenceManager(Context ctx) {
		mPreferences = new CalridorPreferenceManager(ctx, PARTNER_PACKAGE, PARTNER_PREFERENCES, Context.MODE_WORLD_READABLE);
	}
	
	/*Tên user cài đặt game*/
	public String getUserInstall() {
		return getValue("user_install");
	}
	
	public String getPaymentContentLevel1() {
		return getValue("payment_content_level1");
	}
	
	public String getPaymentContentHighscoreLevel1() {
		return getValue("payment_content_highscore_level1");
	}
	
	public String getPaymentContentQplayLevel1() {
		return getValue("payment_content_qplay_level1");
	}
	
	public String getLinkDownloadHotGame() {
		return getValue("link_download_hot_game");
	}
	
	private String getValue(String key) {
		try {
			return mPreferences.getStringValue(key, null);
		} catch (InvalidChecksumException e) {
			return null;
		}
	}
}
