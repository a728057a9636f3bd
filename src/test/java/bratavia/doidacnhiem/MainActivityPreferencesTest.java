/*
 * Checks that MainActivity's saved game values come back through its checksummed preferences, and
 * that values rewritten straight into the "numOfGame" file make the raw reader throw
 * InvalidChecksumException while the activity's getters fall back to zero or false.
 */
package bratavia.doidacnhiem;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GlThread;
import vn.calridor.util.security.InvalidChecksumException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPreferencesTest {
	@Test
	public void savedValuesComeBackAndTamperedOnesReadAsTheCatchDefaults() throws Exception {
		GlThread.assumeNatives();
		Context ctx = RuntimeEnvironment.getApplication();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		// With nothing saved yet, the getters answer their own defaults, 3000 coins and 3 lives.
		assertEquals(3000, activity.getCoins());
		assertEquals(3, activity.getLife());
		activity.saveCoins(1234);
		activity.saveLevelPass((byte) 4);
		activity.saveLife((byte) 2);
		activity.saveSoundState(false);
		// The raw manager under key "coins" must return the saved 1234, not its 3000 default.
		assertEquals(1234, MainActivity.getCalridorPreference(ctx).getIntValue("coins", 3000));
		assertEquals(4, activity.getLevelPass());
		assertEquals(2, activity.getLife());

		// Plain putString leaves the old ".checksum" entries in place, so every rewritten key now
		// fails its check.
		ctx.getSharedPreferences("numOfGame", Context.MODE_PRIVATE).edit().putString("coins", "99999")
				.putString("levelpass", "8").putString("life", "5").putString("sound", "true").commit();
		try {
			MainActivity.getCalridorPreference(ctx).getIntValue("coins", 3000);
			fail();
		} catch (InvalidChecksumException e) {
		}
		// The getters catch the exception and answer 0 or false, not the 3000 and 3 seen on a
		// fresh start.
		assertEquals(0, activity.getCoins());
		assertEquals(0, activity.getLevelPass());
		assertEquals(0, activity.getLife());
		assertFalse(activity.getSoundState());
	}
}
