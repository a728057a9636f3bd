/*
 * Checks the menu screen: that it loads coins, levelpass, sound and vibrate from the saved
 * preferences and that its buttons show the about dialog, open the download link, refuse survival
 * mode until mission 5 is passed and confirm exit. A second test follows Play to level select,
 * Back to the menu, and survival into the play screen. Menu buttons act after a delay, so press
 * waits for that action to start and end.
 */
package vn.calridor.game.doidacnhiem;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bratavia.doidacnhiem.R;
import vn.calridor.util.ui.CalridorLoadParam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void menuReadsSavedSettingsAndItsButtonsShowInfoDownloadLockedSurvivalAndExit() {
		GameRun.save("coins", 1234);
		GameRun.save("levelpass", 2);
		GameRun.save("sound", false);
		GameRun.save("vibrate", false);
		// Set the opposite of the saved values, so the checks below prove they were loaded and not
		// left over from another test.
		Settings.soundEnabled = Settings.vibrateEnabled = true;
		GameRun g = GameRun.start();
		assertSame(g.game.menuScreen, g.game.getScreen());
		assertEquals(1234, Settings.coins);
		assertEquals(2, Settings.levelPass);
		assertFalse(Settings.soundEnabled);
		assertFalse(Settings.vibrateEnabled);
		// Starting the game opens no other activity.
		assertNull(shadowOf(g.activity).peekNextStartedActivity());
		g.frames(120);

		press(g, 745, 215); // Info
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.activity.getString(R.string.message_title), shadowOf(about).getTitle());
		assertEquals(g.activity.getString(R.string.message_about), shadowOf(about).getMessage());
		about.dismiss();

		press(g, 745, 295); // download
		Intent link = shadowOf(g.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(CalridorLoadParam.DOWNLOAD_QPLAY_URI, link.getDataString());

		// levelpass 2 is short of mission 5, so survival only toasts and the menu stays.
		press(g, 120, 142); // survival, mission 5 not passed
		assertEquals("Bạn phải vượt qua nhiệm vụ 5 mới vào chế độ sinh tử được", ShadowToast.getTextOfLatestToast());
		assertSame(g.game.menuScreen, g.game.getScreen());

		press(g, 120, 42); // Exit
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// A new dialog, not the about one still held.
		assertNotSame(about, exit);
		assertFalse(g.activity.isFinishing());
		assertEquals("Đúng vậy", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Finishing is checked only after one more frame.
		g.frames(1);
		assertTrue(g.activity.isFinishing());
	}

	@Test
	public void playOpensLevelSelectAndSurvivalOpensWithMission5Passed() {
		// levelpass 4 counts as mission 5 passed, so survival opens below.
		GameRun.save("levelpass", 4);
		GameRun.start(); // an earlier launch in this process: the one below makes its own game view
		GameRun g = GameRun.start();
		g.frames(120);
		g.tap(120, 192); // Play
		g.untilScreen(g.game.chooseLevelScreen);
		g.frames(80);
		// Back on level select returns to the menu.
		g.key(KeyEvent.KEYCODE_BACK);
		g.untilScreen(g.game.menuScreen);
		g.frames(120);
		g.tap(120, 142); // survival
		g.untilScreen(g.game.playScreen);
		assertTrue(g.game.playScreen.isLifeOrDie);
		// Survival starts at level 4, the saved levelpass.
		assertEquals(4, g.game.level);
	}

	/** Taps a menu button and waits until its delayed action has run (the menu takes taps again). */
	private static void press(GameRun g, float x, float y) {
		// Both waits are needed: waiting only for isRunThread to be false could pass before the
		// tap's action has begun.
		g.tap(x, y);
		g.until("menu action", () -> g.game.menuScreen.isRunThread);
		g.until("menu action done", () -> !g.game.menuScreen.isRunThread);
		g.frames(2);
	}
}
