/*
 * Adapts a CalridorPreferenceManager to libGDX's Preferences interface, so game code can store and
 * read settings through it. Each put call forwards to the manager's saveValue. Booleans, ints and
 * strings are passed as they are, while longs and floats are turned into text and parsed back when
 * read. Each typed get asks the manager for the value with a fallback and catches
 * InvalidChecksumException, printing the stack trace and returning the default. That default is
 * the caller's value, or false, 0 or null for the one-argument forms.
 */
package vn.calridor.gdx.backends;

import com.badlogic.gdx.Preferences;

import java.util.Map;

import vn.calridor.util.security.InvalidChecksumException;
import vn.calridor.util.security.CalridorPreferenceManager;

/**
 * Implementation of the {@link Preferences} interface backed by a {@link CalridorPreferenceManager}.
 *
 */
public class CalridorPreferences implements Preferences {
	/**
	 * Every read and write goes through this manager; it is set once in the constructor and never
	 * replaced.
	 */
	private final CalridorPreferenceManager mPreferences;

	public CalridorPreferences(CalridorPreferenceManager preferences) {
		this.mPreferences = preferences;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#putBoolean(java.lang.String,
	 * boolean)
	 */
	@Override
	public void putBoolean(String key, boolean val) {
		mPreferences.saveValue(key, val);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#putInteger(java.lang.String,
	 * int)
	 */
	@Override
	public void putInteger(String key, int val) {
		mPreferences.saveValue(key, val);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#putLong(java.lang.String,
	 * long)
	 */
	@Override
	public void putLong(String key, long val) {
		// Longs are stored as decimal text and read back with getStringValue plus Long.parseLong,
		// so 5000000000L is saved as "5000000000".
		mPreferences.saveValue(key, String.valueOf(val));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#putFloat(java.lang.String,
	 * float)
	 */
	@Override
	public void putFloat(String key, float val) {
		// Floats are stored as text from String.valueOf, so 1.5f becomes "1.5", and getFloat
		// parses it back with Float.parseFloat.
		mPreferences.saveValue(key, String.valueOf(val));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#putString(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void putString(String key, String val) {
		mPreferences.saveValue(key, val);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#put(java.util.Map)
	 */
	@Override
	public void put(Map<String, ?> vals) {
		// Only Boolean, Integer, Long, String and Float values are written. A null value matches
		// no instanceof test, so its entry is skipped, as are entries of any other type, such as
		// Double.
		for (Map.Entry<String, ?> val : vals.entrySet()) {
			if (val.getValue() instanceof Boolean)
				putBoolean(val.getKey(), (Boolean) val.getValue());
			if (val.getValue() instanceof Integer)
				putInteger(val.getKey(), (Integer) val.getValue());
			if (val.getValue() instanceof Long)
				putLong(val.getKey(), (Long) val.getValue());
			if (val.getValue() instanceof String)
				putString(val.getKey(), (String) val.getValue());
			if (val.getValue() instanceof Float)
				putFloat(val.getKey(), (Float) val.getValue());
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.badlogic.gdx.Preferences#getBoolean(java.lang.String)
	 */
	@Override
	public boolean getBoolean(String key) {
		try {
			return mPreferences.getBooleanValue(key, false);
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.badlogic.gdx.Preferences#getInteger(java.lang.String)
	 */
	@Override
	public int getInteger(String key) {
		try {
			return mPreferences.getIntValue(key, 0);
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#getLong(java.lang.String)
	 */
	@Override
	public long getLong(String key) {
		try {
			// A missing key yields the fallback "0", which parses to 0. Text that is not a long,
			// for example a value written by putString, throws NumberFormatException and also ends
			// as 0.
			return Long.parseLong(mPreferences.getStringValue(key, "0"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#getFloat(java.lang.String)
	 */
	@Override
	public float getFloat(String key) {
		try {
			return Float.parseFloat(mPreferences.getStringValue(key, "0"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.badlogic.gdx.Preferences#getString(java.lang.String)
	 */
	@Override
	public String getString(String key) {
		try {
			// The fallback is null, so a missing key and a failed checksum both give null to the
			// caller.
			return mPreferences.getStringValue(key, null);
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.badlogic.gdx.Preferences#getBoolean(java.lang.String,
	 * boolean)
	 */
	@Override
	public boolean getBoolean(String key, boolean defValue) {
		try {
			return mPreferences.getBooleanValue(key, defValue);
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
			return defValue;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#getInteger(java.lang.String,
	 * int)
	 */
	@Override
	public int getInteger(String key, int defValue) {
		try {
			return mPreferences.getIntValue(key, defValue);
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
			return defValue;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#getLong(java.lang.String,
	 * long)
	 */
	@Override
	public long getLong(String key, long defValue) {
		try {
			// The default is passed to the manager as text, so a missing key returns "42" for
			// defValue 42, and parsing it gives the default back unchanged.
			return Long.parseLong(mPreferences.getStringValue(key, String.valueOf(defValue)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
		}

		// Both catch blocks fall through to here, so unparsable text and a checksum failure end
		// with the same result as a missing key.
		return defValue;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.badlogic.gdx.Preferences#getFloat(java.lang.String,
	 * float)
	 */
	@Override
	public float getFloat(String key, float defValue) {
		try {
			// The default goes through the same text round trip as stored floats. String.valueOf
			// gives text that Float.parseFloat reads back as the same float.
			return Float.parseFloat(mPreferences.getStringValue(key, String.valueOf(defValue)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
		}

		return defValue;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.badlogic.gdx.Preferences#getString(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public String getString(String key, String defValue) {
		try {
			return mPreferences.getStringValue(key, defValue);
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
			return defValue;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#get()
	 */
	@Override
	@Deprecated
	public Map<String, ?> get() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#contains(java.lang.String)
	 */
	@Override
	@Deprecated
	public boolean contains(String key) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#clear()
	 */
	@Override
	@Deprecated
	public void clear() {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#remove(java.lang.String)
	 */
	@Override
	public void remove(String key) {
		// Removal is delegated to the manager's clearData for this one key.
		mPreferences.clearData(key);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.badlogic.gdx.Preferences#flush()
	 */
	@Override
	@Deprecated
	public void flush() {
	}
}
