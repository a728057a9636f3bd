/*
 * Draws a white background with the partner bitmap centred on it and fades that bitmap in:
 * startAnim resets alpha to 0 and schedules the fade runnable, which raises alpha by FADE_STEP
 * every FRAME_TIME ms and redraws, until alpha reaches 255 or stopAnim clears running and removes
 * the pending callback.
 */
package vn.calridor.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The splash view: the partner logo centred on white. startAnim fades the logo in; stopAnim ends
 * the fade.
 */
public class SplashView extends View {
	/**
	 * From 0, 17 steps of 15 reach exactly 255, so a full fade takes about 17 × 40 = 680 ms.
	 */
	private static final int FADE_STEP = 15;
	private static final long FRAME_TIME = 40;

	private Bitmap partnerLogo;
	private final Paint paint = new Paint();
	/**
	 * Starts opaque, so a logo set without startAnim draws fully visible.
	 */
	private int alpha = 255;
	private boolean running = false;

	private final Runnable fade = new Runnable() {
		@Override
		public void run() {
			if (running && alpha < 255) {
				alpha = Math.min(255, alpha + FADE_STEP);
				invalidate();
				postDelayed(this, FRAME_TIME);
			}
		}
	};

	public SplashView(Context context) {
		super(context);
	}

	public void setPartnerLogoID(int id) {
		partnerLogo = BitmapFactory.decodeResource(getResources(), id);
		invalidate();
	}

	public void startAnim() {
		running = true;
		alpha = 0;
		invalidate();
		postDelayed(fade, FRAME_TIME);
	}

	public void stopAnim() {
		running = false;
		removeCallbacks(fade);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (partnerLogo != null) {
			paint.setAlpha(alpha);
			canvas.drawBitmap(partnerLogo, (getWidth() - partnerLogo.getWidth()) / 2f,
					(getHeight() - partnerLogo.getHeight()) / 2f, paint);
		}
	}
}
