package start;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import bratavia.doidacnhiem.MainActivity;
import bratavia.doidacnhiem.SplashScreen;
import standin.GlThread;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start (README): the launcher's splash opens MainActivity, the GL thread's part is
 * played with the renderer stand-in, and a player's taps go through the menu to a level.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void play() {
		GlThread.assumeNatives();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		System.out.println("Splash shows the partner logo");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("After " + SplashScreen.SPLASH_TIME + " ms the splash opens " + next.getComponent().getShortClassName());

		AndroidApplication game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		GlThread.surface(game);
		GlThread.frames(game, 120);
		show(game);

		System.out.println("Tap Play");
		GlThread.tap(game, 100, 190);
		GlThread.framesUntil(game, () -> !name(game).equals("MenuScreen"), 400);
		GlThread.frames(game, 100);
		show(game);

		System.out.println("Tap mission 1");
		GlThread.tap(game, 150, 200);
		GlThread.framesUntil(game, () -> name(game).equals("PlayScreen"), 400);
		GlThread.frames(game, 30);
		show(game);

		System.out.println("Press Back");
		GlThread.key(game, android.view.KeyEvent.KEYCODE_BACK);
		GlThread.frames(game, 10);
		show(game);
	}

	private static String name(AndroidApplication game) {
		Screen screen = GlThread.screen(game);
		return screen == null ? "nothing" : screen.getClass().getSimpleName();
	}

	private static void show(AndroidApplication game) {
		Screen screen = GlThread.screen(game);
		String extra = "";
		try {
			Object state = screen.getClass().getField("gamestate").get(screen);
			extra = " (" + state + ")";
		} catch (ReflectiveOperationException e) {
			// only the play screen has a state
		}
		System.out.println("Screen: " + name(game) + extra);
	}
}
