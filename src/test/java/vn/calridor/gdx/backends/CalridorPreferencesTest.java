/*
 * Checks that CalridorPreferences stores each value type through a CalridorPreferenceManager and
 * reads it back from a fresh instance over the same "game" file. It also checks what each getter
 * returns when a key is missing, holds another type, was changed outside the manager, or was
 * removed.
 */
package vn.calridor.gdx.backends;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.calridor.util.security.CalridorPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class CalridorPreferencesTest {
	private static CalridorPreferences prefs() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Each call opens a new wrapper over the same SharedPreferences file named game, so a
		// later call reads what an earlier one wrote.
		return new CalridorPreferences(new CalridorPreferenceManager(ctx, "no.such.pkg", "game", Context.MODE_PRIVATE));
	}

	@Test
	public void roundTripsEveryTypeAndFallsBackToDefaults() {
		CalridorPreferences p = prefs();
		p.putBoolean("b", true);
		p.putInteger("i", -7);
		p.putLong("l", 9000000000L);
		p.putFloat("f", 1.5f);
		p.putString("s", "Đội");
		Map<String, Object> m = new HashMap<>();
		m.put("mb", true);
		m.put("mi", 3);
		m.put("ml", 5L);
		m.put("mf", 2.5f);
		m.put("ms", "x");
		// The map put follows each value's type, so Boolean, Integer, Long, Float and String come
		// back through their own getters.
		p.put(m);

		p = prefs();
		assertTrue(p.getBoolean("b"));
		assertEquals(-7, p.getInteger("i"));
		assertEquals(9000000000L, p.getLong("l"));
		assertEquals(1.5f, p.getFloat("f"), 0);
		assertEquals("Đội", p.getString("s"));
		assertTrue(p.getBoolean("mb", false));
		assertEquals(3, p.getInteger("mi", 0));
		assertEquals(5L, p.getLong("ml", 0));
		assertEquals(2.5f, p.getFloat("mf", 0), 0);
		assertEquals("x", p.getString("ms", null));

		// Missing keys give false, 0, 0 and null without a default, and the given default with
		// one.
		assertFalse(p.getBoolean("none"));
		assertEquals(0, p.getInteger("none"));
		assertEquals(0, p.getLong("none"));
		assertEquals(0, p.getFloat("none"), 0);
		assertNull(p.getString("none"));
		assertTrue(p.getBoolean("none", true));
		assertEquals(4, p.getInteger("none", 4));
		assertEquals(6L, p.getLong("none", 6L));
		assertEquals(0.5f, p.getFloat("none", 0.5f), 0);
		assertEquals("d", p.getString("none", "d"));

		p.putString("t", "abc");
		// A string under t can't be read as a long or float, so the default comes back instead.
		assertEquals(8L, p.getLong("t", 8L));
		assertEquals(0.25f, p.getFloat("t", 0.25f), 0);

		// changed behind the manager's back: its checksum fails and the default comes back
		SharedPreferences raw = RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE);
		raw.edit().putString("i", "8").commit();
		// Gives 4, neither the -7 stored through the manager nor the raw 8.
		assertEquals(4, p.getInteger("i", 4));

		// remove clears the key from the underlying file, not only from the wrapper.
		p.remove("s");
		assertFalse(raw.contains("s"));
		assertEquals("d", p.getString("s", "d"));
	}
}
