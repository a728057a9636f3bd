/*
 * Checks the level-select screen after Play: with levelpass 4 saved, mission 6's box only shows
 * the locked toast and keeps the screen, while mission 5's box opens the play screen with that
 * level's map and enemy count.
 */
package vn.calridor.game.doidacnhiem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseLevelScreenTest {
	@Test
	public void aLockedBoxOnlyToastsAndAnOpenBoxPlaysItsLevel() {
		// Saved before start, so the game reads it at launch.
		GameRun.save("levelpass", 4);
		GameRun g = GameRun.start();
		ChooseLevelScreen c = g.game.chooseLevelScreen;
		g.game.playScreen.setLifeOrDie(true); // as after survival mode
		g.frames(120);
		g.tap(120, 192); // Play
		g.untilScreen(c);
		// Waits until the screen accepts taps again.
		g.until("taps", () -> !c.flaglock);
		g.tap(310, 80); // mission 6
		assertEquals("Màn chơi khóa. Hãy lần lượt tiêu diệt quân địch các màn trước nhé!", getTextOfLatestToast());
		g.frames(150);
		assertSame(c, g.game.getScreen());

		g.tap(150, 80); // mission 5
		g.untilScreen(g.game.playScreen);
		// Mission 5 runs as level 4, on map5 with 25 enemies.
		assertEquals(4, g.game.level);
		assertSame(Map.map5, g.game.playScreen.map);
		assertEquals(25, g.game.playScreen.numTeroist);
		// Choosing a level clears the survival flag set above.
		assertFalse(g.game.playScreen.isLifeOrDie);
	}
}
