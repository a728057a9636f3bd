/*
 * Drives the game through GameRun from the menu to the options screen, then toggles sound and
 * vibration there. Each tap must change both the live Settings and Assets state and the saved
 * preferences. Sound plays are counted in the SoundPool shadow's list, and vibration in the
 * vibrator shadow's last duration, so a muted call shows up as no change. Both the on-screen back
 * button and the hardware back key must return to the menu screen.
 */
package vn.calridor.game.doidacnhiem;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import bratavia.doidacnhiem.MainActivity;
import vn.calridor.util.security.CalridorPreferenceManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionScreenTest {
	@Test
	public void togglesSaveSoundAndVibrationSilenceSoundsAndBackReturnsToMenu() throws Exception {
		GameRun g = GameRun.start();
		CalridorPreferenceManager saved = MainActivity.getCalridorPreference(g.activity);
		// What libGDX's sounds play through; Robolectric's SoundPool records each play.
		SoundPool pool = ReflectionHelpers.getField(Assets.choose, "soundPool");
		List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		ShadowVibrator vibrator = shadowOf((Vibrator) g.activity.getSystemService(Context.VIBRATOR_SERVICE));
		// A 40 ms buzz before anything is toggled gives a baseline: once vibration is off, the 70
		// ms call must leave the recorded duration at 40.
		Assets.playVibrate(40);
		assertEquals(40, vibrator.getMilliseconds());
		openOptions(g);
		assertTrue(Settings.soundEnabled);
		assertTrue(Assets.music.isPlaying());

		g.tap(400, 290); // sound off
		assertFalse(saved.getBooleanValue("sound", true));
		assertFalse(Assets.music.isPlaying());
		// Counted while sound is off: the shot played below adds nothing, so the single extra play
		// seen later comes from turning sound back on.
		int plays = played.size();
		g.tap(400, 200); // vibration off
		assertFalse(saved.getBooleanValue("vibrate", true));
		assertFalse(Settings.vibrateEnabled);
		Assets.playSound(Assets.shot1);
		assertEquals(plays, played.size());
		Assets.playVibrate(70);
		assertEquals(40, vibrator.getMilliseconds());

		g.tap(400, 290); // sound on
		assertTrue(saved.getBooleanValue("sound", false));
		assertTrue(Assets.music.isPlaying());
		assertEquals(plays + 1, played.size());
		// Turning sound back on leaves the vibration setting saved as off.
		assertFalse(saved.getBooleanValue("vibrate", true));

		g.tap(80, 45); // back
		assertSame(g.game.menuScreen, g.game.getScreen());
		openOptions(g);
		g.key(KeyEvent.KEYCODE_BACK);
		assertSame(g.game.menuScreen, g.game.getScreen());
	}

	/**
	 * Waits 120 frames before tapping the menu's options entry, then blocks until the options
	 * screen is current; it is called twice because back leaves that screen.
	 */
	private static void openOptions(GameRun g) {
		g.frames(120);
		g.tap(120, 92);
		g.untilScreen(g.game.optionScreen);
	}
}
