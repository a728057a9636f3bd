package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.Screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import bratavia.doidacnhiem.MainActivity;
import standin.GlThread;

import static org.junit.Assert.assertTrue;

/** The game as MainActivity joins it, on the renderer stand-in; shared by the game's tests. */
final class GameRun {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final MyGame game;

	private GameRun() {
		GlThread.assumeNatives();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		GlThread.surface(activity);
		game = (MyGame) GlThread.listener(activity);
		frames(2);
	}

	/** Starts the game; the menu shows. */
	static GameRun start() {
		return new GameRun();
	}

	/** The preferences MainActivity keeps the game's saved values in, saved before the game starts. */
	static void save(String key, int value) {
		MainActivity.getCalridorPreference(RuntimeEnvironment.getApplication()).saveValue(key, value);
	}

	static void save(String key, boolean value) {
		MainActivity.getCalridorPreference(RuntimeEnvironment.getApplication()).saveValue(key, value);
	}

	void frames(int n) {
		GlThread.frames(activity, n);
	}

	void tap(float x, float y) {
		GlThread.tap(activity, x, y);
	}

	void key(int keyCode) {
		GlThread.key(activity, keyCode);
	}

	/** Draws frames (the game's worker threads wait in real time) until the condition holds. */
	void until(String what, BooleanSupplier condition) {
		assertTrue(what, GlThread.framesUntil(activity, condition, 1500));
	}

	void untilScreen(Screen screen) {
		until("screen " + screen.getClass().getSimpleName(), () -> game.getScreen() == screen);
	}
}
