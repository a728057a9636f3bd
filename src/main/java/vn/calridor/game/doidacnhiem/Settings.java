package vn.calridor.game.doidacnhiem;

/**
 * The game's shared state. The saved values (sound, vibration, coins, level passed) are read
 * from the request handler when the menu is built and saved through it when they change.
 */
public class Settings {
	// The size of the game's world; every camera shows 800 x 480.
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;

	public static boolean soundEnabled = true;
	public static boolean vibrateEnabled = true;
	public static int coins = 0;
	// Index of the highest level that may be played, 0–8.
	public static byte levelPass = 0;
	public static int score = 0;
	// Purchases in the shop, valid for one level.
	public static boolean hasM4A1 = false;
	public static boolean hasX2Score = false;
}
