/*
 * Plays whole levels through GameRun, with the helpers at the end doing the shared steps. level
 * opens the chosen level at its shop, play starts it, standing waits for a figure, shoot taps a
 * point on its rectB so the gun fires there, and wave clears a whole wave. Preferences are seeded
 * with GameRun.save before start. The tests read back both live Settings and PlayScreen fields and
 * the saved values through saved. Covered are shop prices and caps, scoring by hit zone, winning,
 * losing, pausing, survival waves and buying coins by SMS.
 */
package vn.calridor.game.doidacnhiem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import bratavia.doidacnhiem.MainActivity;
import standin.GlThread;
import vn.calridor.game.doidacnhiem.Character.CHARA_STATE;
import vn.calridor.game.doidacnhiem.Character.CHARA_TYPE;
import vn.calridor.game.doidacnhiem.PlayScreen.GAME_STATE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
	@Test
	public void shopSellsWithEnoughCoinsCapsLivesAndContinueNeedsALife() throws Exception {
		GameRun.save("coins", 9000);
		GameRun.save("life", 0);
		GameRun g = GameRun.start();
		PlayScreen p = level(g, 150, 200);
		g.tap(570, 277); // continue
		g.until("toast", () -> "Bạn đã hết mạng để vào màn chơi. Hãy mua thêm mạng!".equals(getTextOfLatestToast()));
		assertEquals(GAME_STATE.SHOP, p.gamestate);
		// Gives the shop panel's threads real time to run before its buttons are tapped.
		sleep(g, 100);

		// Starting from 9000 coins and no lives, five lives reach the cap of 5 and leave 3000, so
		// each costs 1200; the sixth tap is refused and takes nothing.
		for (int i = 0; i < 6; i++)
			g.tap(610, 160); // a life, the sixth over the cap
		assertEquals(5, p.numLife);
		assertEquals(3000, Settings.coins);
		assertEquals(5, saved(g, "life"));
		// The gun takes 1500 of the 3000 left, and the saved coins change at once, before the
		// shop's shown count catches up.
		g.tap(210, 160); // gun
		assertTrue(Settings.hasM4A1);
		assertEquals(1500, saved(g, "coins"));
		g.until("coins shown", () -> p.currentCoins == 1500);
		// With only 1500 coins the double-score item is refused, with a toast and an offer to buy
		// coins; declining the offer brings another toast and leaves the coins as they were.
		g.tap(410, 160); // double score, too dear
		assertFalse(Settings.hasX2Score);
		assertEquals(1500, Settings.coins);
		assertEquals("Bạn đã hết xu. Vui lòng nạp thêm nhé ^^!", getTextOfLatestToast());
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(buy.isShowing());
		buy.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		g.frames(1);
		assertEquals("Bạn chưa mua xu !", getTextOfLatestToast());
		assertEquals(1500, Settings.coins);

		play(g);
		Character t = standing(g);
		// With the gun, one body hit kills for 50, where the plain gun in the next test needs two.
		shoot(g, t, false); // the gun's burst kills with a body hit
		assertEquals(CHARA_STATE.DIE, t.state);
		assertEquals(50, Settings.score);
	}

	@Test
	public void headAndBodyHitsScoreAndTheQuotaWinsTheLevel() throws Exception {
		GameRun g = GameRun.start();
		PlayScreen p = level(g, 150, 200);
		// Sets the kill count two short of the level's quota, so the two kills below end the
		// level.
		p.currentTeroist = p.numTeroist - 2;
		play(g);
		Character t = standing(g);
		shoot(g, t, true);
		assertEquals(CHARA_STATE.DIE, t.state);
		// A head hit kills at once for 100, which shows as the first status text and spawns
		// particles.
		assertEquals(100, Settings.score);
		assertEquals("100", p.arrStatus.get(0).stt);
		assertFalse(p.arrParticles.isEmpty());

		t = standing(g);
		shoot(g, t, false);
		// Without the gun a body hit scores 50 but leaves the terrorist standing; the second body
		// hit kills it for another 50.
		assertEquals(CHARA_STATE.FREE, t.state);
		assertEquals(150, Settings.score);
		shoot(g, t, false);
		assertEquals(CHARA_STATE.DIE, t.state);
		assertEquals(200, Settings.score);

		g.until("won", () -> p.gamestate == GAME_STATE.WIN);
		assertEquals(1, saved(g, "levelpass"));
		// Winning saves the level as passed, adds coins to reach 3300, and leaves the lives at 3.
		assertEquals(3300, saved(g, "coins"));
		assertEquals(3, p.numLife);
		sleep(g, 300);
		g.tap(400, 187); // next level
		// Next level goes back to the shop with map2 loaded, and game.level becomes 1.
		g.until("level 2", () -> p.gamestate == GAME_STATE.SHOP && p.map == Map.map2);
		assertEquals(1, g.game.level);

		// Double score costs 2200 of the 3300, leaving 1100 saved.
		g.tap(410, 160); // double score
		assertTrue(Settings.hasX2Score);
		assertEquals(1100, saved(g, "coins"));
		play(g);
		t = standing(g);
		shoot(g, t, false);
		assertEquals(CHARA_STATE.DIE, t.state);
		// The body hit now adds 100, twice the 50 it added on level 1.
		assertEquals(300, Settings.score);
	}

	@Test
	public void aHostageHitCostsALifeAndTheLastLifeLosesToTheMenu() throws Exception {
		GameRun.save("levelpass", 3);
		GameRun.save("life", 2);
		GameRun g = GameRun.start();
		PlayScreen p = level(g, 630, 200);
		p.arrHostage[0] = 0; // the first wave brings a hostage
		play(g);
		Character h = standing(g, CHARA_TYPE.HOSTAGE);
		// Tapping the centre of the hostage's rectB shoots it: the score drops to -20, one of the
		// two lives is taken and saved, and the status text turns red.
		g.tap(Math.round(h.rectB.x + h.rectB.width / 2), Math.round(h.rectB.y + h.rectB.height / 2));
		g.until("shot", () -> p.state == PlayScreen.STATE.GUN_SHOCK);
		assertEquals(-20, Settings.score);
		assertEquals(1, p.numLife);
		assertEquals(1, saved(g, "life"));
		assertTrue(p.arrStatus.get(0).isRed);

		// The last life goes without further taps; the loss saves 0 lives, and its button leads
		// back to the menu.
		g.until("shot by a terrorist", () -> p.gamestate == GAME_STATE.LOSE);
		assertEquals(0, saved(g, "life"));
		sleep(g, 300);
		g.tap(400, 187);
		g.untilScreen(g.game.menuScreen);
	}

	@Test
	public void pauseByButtonOrBackThenContinueOrMenu() {
		GameRun g = GameRun.start();
		PlayScreen p = level(g, 150, 200);
		play(g);
		// The pause button stops play; the sleep lets the pause panel come in before its continue
		// button is tapped.
		g.tap(50, 430);
		g.until("paused", () -> p.gamestate == GAME_STATE.PAUSE);
		sleep(g, 300);
		g.tap(450, 287); // continue
		g.until("playing", () -> p.gamestate == GAME_STATE.PLAY);

		g.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GAME_STATE.PAUSE, p.gamestate);
		// After the controller pauses mid-draw and resumes, the game stays in PAUSE, and two
		// frames are enough for the continue tap to work again.
		GlThread.whileDrawing(g.activity, () -> g.controller.pause()); // the app goes to the background
		g.controller.resume();
		g.frames(2);
		g.tap(450, 287);
		g.until("playing again", () -> p.gamestate == GAME_STATE.PLAY);

		g.key(KeyEvent.KEYCODE_BACK);
		g.tap(450, 207); // menu
		g.untilScreen(g.game.menuScreen);
	}

	@Test
	public void survivalWavesGrowAfterTwoAndFourMinutes() {
		GameRun.save("levelpass", 4);
		GameRun g = GameRun.start();
		PlayScreen p = g.game.playScreen;
		g.frames(120);
		// This menu entry opens the play screen directly, without the level select.
		g.tap(120, 142);
		g.untilScreen(p);
		g.until("shop", () -> p.gamestate == GAME_STATE.SHOP);
		play(g);
		assertEquals(1, wave(g));
		// Jumping the elapsed-time counter to 120 skips two minutes of play: the next wave holds
		// two terrorists and Character.ETIMESHOT becomes 3; at 240 the wave grows to three.
		p.etimeCountLifeOrDie = 120;
		assertEquals(2, wave(g));
		assertEquals(3, Character.ETIMESHOT);
		p.etimeCountLifeOrDie = 240;
		assertEquals(3, wave(g));
		assertEquals(GAME_STATE.PLAY, p.gamestate);
	}

	@Test
	public void coinsBoughtBySmsOnlyWhenItsSentResultIsOk() throws Exception {
		GameRun g = GameRun.start();
		PlayScreen p = level(g, 150, 200);
		// Until a result is sent to the returned intent, the coins stay at 3000.
		PendingIntent sent = buyCoins(g);
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("7795", sms.getDestinationAddress());
		assertEquals("MFOX DDNHT", sms.getText());
		g.frames(2);
		assertEquals(3000, Settings.coins);
		String[] errors = { "Lỗi gửi tin, vui lòng kiểm tra tài khoản.", "Không có dịch vụ.", "Lỗi gửi tin", "Không có dịch vụ." };
		// Each error code brings exactly one toast with its own message and adds no coins; code 1
		// reuses the first purchase's intent, and the others buy anew because each receiver takes
		// only one result.
		for (int code = 1; code <= 4; code++) { // SmsManager.RESULT_ERROR_*
			int toasts = ShadowToast.shownToastCount();
			(code == 1 ? sent : buyCoins(g)).send(g.activity, code, null);
			g.frames(1);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(errors[code - 1], getTextOfLatestToast());
		}
		assertEquals(3000, Settings.coins);

		sent = buyCoins(g);
		// RESULT_OK adds 10000 coins once; the second OK finds no receiver, so 13000 is the live,
		// saved and shown total.
		sent.send(g.activity, Activity.RESULT_OK, null);
		g.frames(2);
		assertEquals("Nạp Xu Thành Công !", getTextOfLatestToast());
		sent.send(g.activity, Activity.RESULT_OK, null); // the receiver is gone after one result
		g.frames(2);
		assertEquals(13000, Settings.coins);
		assertEquals(13000, saved(g, "coins"));
		assertEquals(13000, p.currentCoins);
	}

	/** The shop's buy-coins button, then "Mua luôn": the SMS goes out; its sent-result intent. */
	static PendingIntent buyCoins(GameRun g) {
		g.tap(570, 347);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		g.frames(1);
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
	}

	/** Menu, Play, the level box at (x, y): the level opens at its shop. */
	static PlayScreen level(GameRun g, float x, float y) {
		g.frames(120);
		g.tap(120, 192);
		g.untilScreen(g.game.chooseLevelScreen);
		// Taps on the level select are ignored while flaglock is set, so the test waits for it to
		// clear.
		g.until("level select takes taps", () -> !g.game.chooseLevelScreen.flaglock);
		g.tap(x, y);
		g.untilScreen(g.game.playScreen);
		g.until("shop", () -> g.game.playScreen.gamestate == GAME_STATE.SHOP);
		return g.game.playScreen;
	}

	static void play(GameRun g) {
		g.tap(570, 277);
		g.until("play", () -> g.game.playScreen.gamestate == GAME_STATE.PLAY);
	}

	static Character standing(GameRun g) {
		return standing(g, null);
	}

	/** Waits until a figure (of the type, or a terrorist) stands (or shoots) and returns it. */
	static Character standing(GameRun g, CHARA_TYPE type) {
		// A one-slot array lets the lambda hand back the figure it found; when several match, the
		// last one in arrCharacter wins.
		Character[] c = new Character[1];
		g.until("a figure stands", () -> {
			for (Character ch : Character.arrCharacter)
				if ((ch.state == CHARA_STATE.FREE || ch.state == CHARA_STATE.SHOT) && (type == null ? ch.type != CHARA_TYPE.HOSTAGE : ch.type == type))
					c[0] = ch;
			return c[0] != null;
		});
		return c[0];
	}

	/** Aims at the head or the body; the gun moves there and fires. */
	static void shoot(GameRun g, Character c, boolean head) {
		float w = c.rectB.width;
		// A head shot aims w/6 inside the edge at y + height, and a body shot a third of the
		// height from y; a rect at y 100, 60 high and 30 wide gets head taps at y 155 and body
		// taps at y 120.
		g.tap(Math.round(c.rectB.x + w / 2), Math.round(head ? c.rectB.y + c.rectB.height - w / 6 : c.rectB.y + c.rectB.height / 3));
		g.until("shot", () -> g.game.playScreen.state == PlayScreen.STATE.GUN_SHOCK);
	}

	/** Shoots every terrorist in the field; the number of terrorists in the next wave. */
	static int wave(GameRun g) {
		// Waits for any living figure, takes the count of non-hostage figures as the wave's size,
		// shoots each at the head, and returns once arrCharacter is empty.
		g.until("wave", () -> Character.arrCharacter.stream().anyMatch(c -> c.state != CHARA_STATE.DIE));
		int n = (int) Character.arrCharacter.stream().filter(c -> c.type != CHARA_TYPE.HOSTAGE).count();
		for (int i = 0; i < n; i++)
			shoot(g, standing(g), true);
		g.until("field clear", () -> Character.arrCharacter.isEmpty());
		return n;
	}

	static int saved(GameRun g, String key) throws Exception {
		// -1 marks a key that was never saved.
		return MainActivity.getCalridorPreference(g.activity).getIntValue(key, -1);
	}

	/** Waits ms of real time, drawing frames (the game's panel threads run meanwhile). */
	static void sleep(GameRun g, long ms) {
		// Uses wall-clock time, not frames, so the wait lasts the same however fast frames are
		// drawn.
		long end = System.currentTimeMillis() + ms;
		g.until("time", () -> System.currentTimeMillis() > end);
	}
}
