package vn.calridor.util.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * SharedPreferences whose values are kept with a checksum.<br>
 * A value is kept as text under its key; the SHA-256 of key and value is kept under key + CHECKSUM,
 * so a value changed, or moved to another key, behind the manager's back reads as
 * {@link InvalidChecksumException}.
 */
public class CalridorPreferenceManager {
	private static final String CHECKSUM = ".checksum";
	
	private SharedPreferences mPreferences;
	
	/**
	 * @param packageName package whose data holds the preferences, when it is installed (so one app
	 * can read another's shared data); otherwise the caller's own data holds them
	 * @param name preferences name
	 * @param mode Context.MODE_*
	 */
	public CalridorPreferenceManager(Context ctx, String packageName, String name, int mode) {
		Context context = ctx;
		try {
			context = ctx.createPackageContext(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {}
		
		mPreferences = context.getSharedPreferences(name, mode);
	}
	
	public void saveValue(String key, int value) {
		saveValue(key, String.valueOf(value));
	}
	
	public void saveValue(String key, boolean value) {
		saveValue(key, String.valueOf(value));
	}
	
	public void saveValue(String key, String value) {
		mPreferences.edit().putString(key, value).putString(key + CHECKSUM, checksum(key, value)).commit();
	}
	
	public int getIntValue(String key, int defValue) throws InvalidChecksumException {
		String value = getStringValue(key, null);
		return value == null ? defValue : Integer.parseInt(value);
	}
	
	public boolean getBooleanValue(String key, boolean defValue) throws InvalidChecksumException {
		String value = getStringValue(key, null);
		return value == null ? defValue : Boolean.parseBoolean(value);
	}
	
	public String getStringValue(String key, String defValue) throws InvalidChecksumException {
		if(!mPreferences.contains(key)) {
			return defValue;
		}
		
		String value = mPreferences.getString(key, null);
		if(!checksum(key, value).equals(mPreferences.getString(key + CHECKSUM, null))) {
			throw new InvalidChecksumException(key);
		}
		return value;
	}
	
	public void clearData(String key) {
		mPreferences.edit().remove(key).remove(key + CHECKSUM).commit();
	}
	
	private static String checksum(String key, String value) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return new BigInteger(1, digest.digest((key + "=" + value).getBytes("UTF-8"))).toString(16);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
