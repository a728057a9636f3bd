/*
 * Checks that SplashScreen starts MainActivity exactly once, whether the timer, a touch or Back
 * comes first. The timer, a touch or Back each triggers it, and later triggers and a further
 * SPLASH_TIME of idling start nothing more.
 */
package bratavia.doidacnhiem;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	@Test
	public void timerTouchOrBackOpensMainActivityOnce() {
		// The timer alone: nothing before 3.2 s, then MainActivity; touch and Back after it open nothing more.
		long start = SystemClock.uptimeMillis();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Idles to one millisecond short of SPLASH_TIME after the recorded start, so the timer
		// must not have fired yet.
		idle(start + SplashScreen.SPLASH_TIME - 1 - SystemClock.uptimeMillis());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The single remaining millisecond makes the timer due.
		idle(1);
		opensMainOnce(splash, true, true);

		// A touch at once; then Back and the timer.
		splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		touch(splash);
		opensMainOnce(splash, false, true);

		// Back at once; then a touch and the timer.
		splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		back(splash);
		opensMainOnce(splash, true, false);
	}

	/**
	 * getNextStartedActivity consumes the intent, so the later null proves no second start; touch
	 * and back choose which other triggers are tried after the first.
	 */
	private static void opensMainOnce(SplashScreen splash, boolean touch, boolean back) {
		ShadowActivity s = shadowOf(splash);
		assertEquals(MainActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		if (touch)
			touch(splash);
		if (back)
			back(splash);
		// A whole SPLASH_TIME more lets any timer still pending fire before the final check.
		idle(SplashScreen.SPLASH_TIME);
		assertNull(s.getNextStartedActivity());
	}

	private static void touch(SplashScreen splash) {
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
	}

	private static void back(SplashScreen splash) {
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Advances the main looper's clock by ms and runs every task that becomes due.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
