package vn.calridor.gdx.backends;

import com.badlogic.gdx.Preferences;

/**
 * What a game asks of its activity (CalridorApplication): toasts, share, download link, payment and
 * high score listeners, preferences and page tracking.
 */
public interface IActivityHandler {
	public void postVisitRunnable(Runnable runnable);

	public void onLogoutHighScore();

	public void onToast(String s, int length);

	public void onShare();

	public void onDownload();

	public void setPaymentListener(OnPaymentListener listener);

	public void setHighscoreListener(OnHighscoreListener listener);

	public Preferences onLoadPreferences(String package_dir, String name);

	public Preferences onLoadPreferences();

	public void onTrackPageView(String page);
}
