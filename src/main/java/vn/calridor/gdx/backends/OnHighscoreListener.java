package vn.calridor.gdx.backends;

/**
 * Set through setHighscoreListener; nothing calls into it yet.
 */
public interface OnHighscoreListener {
}
