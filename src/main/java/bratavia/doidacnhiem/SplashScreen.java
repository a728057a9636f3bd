/*
 * Shows a full-screen animated splash view carrying the partner logo, then opens MainActivity and
 * finishes. A handler starts the animation at once and posts the stop SPLASH_TIME milliseconds
 * later. A touch down or the back key calls the same stop early, and the blnIsStopAnim guard lets
 * only the first of these launch MainActivity.
 */
package bratavia.doidacnhiem;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import vn.calridor.util.ui.SplashView;

public class SplashScreen extends Activity {
	/**
	 * Splash length in milliseconds, used as the delay before the stop message.
	 */
	public static int SPLASH_TIME = 3200;

	public static int MSG_START_ANIM = 0;

	public static int MSG_STOP_ANIM = 1;

	private FrameLayout mlayout = null;

	private SplashView mView = null;

	private Handler hRefresh;

	private boolean blnIsStopAnim = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		setContentView(R.layout.splash);
		mlayout = (FrameLayout) findViewById(R.id.splash_view);

		mView = new SplashView(this);
		// ID CUA IMANGE KHAC PHAI LA PARTNER_LOGO
		mView.setPartnerLogoID(R.drawable.partner_logo);
		mlayout.addView(mView);

		blnIsStopAnim = false;
		hRefresh = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					runAnimation();
					break;
				case 1:
					stopAnimation();
					break;
				default:
					break;
				}
			}
		};

		hRefresh.sendEmptyMessage(MSG_START_ANIM);
		// If a tap already stopped the splash, this delayed message still arrives later but finds
		// blnIsStopAnim set and does nothing.
		hRefresh.sendEmptyMessageDelayed(MSG_STOP_ANIM, SPLASH_TIME);
	}

	public void runAnimation() {
		blnIsStopAnim = false;
		mView.startAnim();
	}

	public void stopAnimation() {
		if (!blnIsStopAnim) {
			mView.stopAnim();
			blnIsStopAnim = true;
			Intent i = new Intent(SplashScreen.this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			stopAnimation();
		}
		// Every touch is consumed; only ACTION_DOWN ends the splash.
		return true;
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		boolean ret = false;
		switch (event.getKeyCode()) {
		// Back skips ahead to MainActivity instead of leaving the app.
		case KeyEvent.KEYCODE_BACK:
			stopAnimation();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(key, event);
			break;
		}
		return ret;
	}
}
