package standin;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Assume;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the renderer (OpenGL) and the device's GL thread, which Robolectric does not have.
 * GL is an object whose calls draw nothing and only hand out ids and sizes; the methods below play
 * the GL thread's part on a libGDX activity: the surface is created and sized 800x480, frames are
 * drawn (each one a fixed step of game time), and touches and keys reach the game view as Android
 * events. It is shared by the starts and the tests.
 */
public final class GlThread {
	public static final int WIDTH = 800, HEIGHT = 480;
	/** Game time a frame takes, in seconds. */
	public static float delta = 1 / 30f;

	private static final AtomicInteger ids = new AtomicInteger(1);

	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GlThread.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class }, GlThread::answer);

	private GlThread() {
	}

	private static Object answer(Object proxy, Method m, Object[] a) {
		switch (m.getName()) {
		case "glGetString":
			return "OpenGL ES-CM 1.1 stand-in";
		case "glGenTextures":
		case "glGenBuffers":
			for (int i = 0; i < (Integer) a[0]; i++)
				put(a, i, ids.getAndIncrement());
			return null;
		case "glGetIntegerv":
			if ((Integer) a[0] == GL10.GL_MAX_TEXTURE_SIZE)
				put(a, 0, 4096);
			return null;
		case "equals":
			return proxy == a[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return "GL stand-in";
		}
		Class<?> r = m.getReturnType();
		if (r == boolean.class)
			return false;
		if (r == int.class)
			return 0;
		if (r == float.class)
			return 0f;
		return null;
	}

	/** Writes value at index i of the buffer or array argument (a[1], offset a[2] for arrays). */
	private static void put(Object[] a, int i, int value) {
		if (a[1] instanceof IntBuffer) {
			IntBuffer b = (IntBuffer) a[1];
			b.put(b.position() + i, value);
		} else {
			((int[]) a[1])[(Integer) a[2] + i] = value;
		}
	}

	private static boolean nativesTried;
	private static Throwable nativesFailure;

	/**
	 * libGDX 0.9.9's desktop natives load on x86 only: a test that needs them starts here. The
	 * loader marks the natives loaded before it tries, so the first answer is kept.
	 */
	public static void assumeNatives() {
		if (!nativesTried) {
			nativesTried = true;
			try {
				GdxNativesLoader.load();
			} catch (Throwable e) {
				nativesFailure = e;
			}
		}
		Assume.assumeNoException("libGDX 0.9.9 natives do not load on " + System.getProperty("os.arch"), nativesFailure);
	}

	public static AndroidGraphics graphics(AndroidApplication app) {
		return (AndroidGraphics) app.getGraphics();
	}

	/** The game the activity runs. */
	public static ApplicationListener listener(AndroidApplication app) {
		try {
			Field listener = AndroidApplication.class.getDeclaredField("listener");
			listener.setAccessible(true);
			return (ApplicationListener) listener.get(app);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen the game (a libGDX Game) shows. */
	public static Screen screen(AndroidApplication app) {
		return ((Game) listener(app)).getScreen();
	}

	/** The surface comes up: GL is set up and the game is created and sized. */
	public static void surface(AndroidApplication app) {
		graphics(app).onSurfaceCreated(GL, null);
		graphics(app).onSurfaceChanged(GL, WIDTH, HEIGHT);
	}

	/** Draws n frames, each taking {@link #delta} of game time, running the UI thread's tasks between them. */
	public static void frames(AndroidApplication app, int n) {
		for (int i = 0; i < n; i++) {
			frame(app);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void frame(AndroidApplication app) {
		AndroidGraphics g = graphics(app);
		try {
			Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			last.setAccessible(true);
			last.setLong(g, System.nanoTime() - (long) (delta * 1e9));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		g.onDrawFrame(GL);
	}

	/**
	 * Draws frames, sleeping a few real milliseconds each (the game's own worker threads wait in
	 * real time), until the condition holds; false if it does not within maxFrames.
	 */
	public static boolean framesUntil(AndroidApplication app, BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean())
				return true;
			frames(app, 1);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return condition.getAsBoolean();
	}

	/** A tap at game coordinates (y up, as the game's 800x480 camera sees them), a frame after each half. */
	public static void tap(AndroidApplication app, float x, float y) {
		View v = graphics(app).getView();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0));
		frames(app, 1);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, HEIGHT - y, 0));
		frames(app, 1);
	}

	/** A key held for one frame. */
	public static void key(AndroidApplication app, int keyCode) {
		View v = graphics(app).getView();
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(app, 1);
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(app, 1);
	}

	/**
	 * Runs an activity step that waits for the GL thread (AndroidApplication.onPause waits for a
	 * frame) while another thread draws frames.
	 */
	public static void whileDrawing(AndroidApplication app, Runnable step) {
		AtomicBoolean done = new AtomicBoolean();
		Thread drawer = new Thread(() -> {
			while (!done.get()) {
				frame(app);
				SystemClock.sleep(5);
			}
		});
		drawer.start();
		try {
			step.run();
		} finally {
			done.set(true);
			try {
				drawer.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
