package start;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.ConfigServer;
import standin.GlThread;
import vn.calridor.gdx.backends.CalridorApplication;
import vn.calridor.gdx.backends.example.CalridorExample;
import vn.calridor.util.payment.PaymentManagerTakeItAll;
import vn.calridor.util.remoteconfig.ConfigClient;
import vn.calridor.util.ui.CalridorLoadParam;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's start (README): the example subclass of CalridorApplication checks for an update at
 * the config stand-in (which gives the app's own version), asks for a payment (the billing stand-in
 * answers unpaid; the example's listener shows a toast), shares, opens the download link and shows
 * a toast; it prints what each did.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStart {
	@Test
	public void run() throws Exception {
		GlThread.assumeNatives();
		ConfigServer config = new ConfigServer("versionCode=1\n");
		ConfigClient.sstrConfigURL = config.url();
		CalridorExample example = Robolectric.buildActivity(CalridorExample.class).setup().get();
		for (int i = 0; i < 500 && CalridorLoadParam.mConfigNode == null; i++) {
			Thread.sleep(10);
			idle();
		}
		config.stop();
		System.out.println("Update check: the config service gives version " + CalridorLoadParam.mConfigNode.mintVersionCode
				+ ", the app is " + example.getPackageManager().getPackageInfo(example.getPackageName(), 0).versionCode);
		System.out.println("Request a payment");
		example.onRequestPayment();
		idle();
		PaymentManagerTakeItAll billing = getBilling(example);
		System.out.println("Billing got: " + billing.preDescription + " / " + billing.paymentContent + " " + billing.paymentContentLevel2);
		System.out.println("The example's payment listener shows: " + ShadowToast.getTextOfLatestToast());

		System.out.println("Share");
		example.onShare();
		Intent share = shadowOf(example).getNextStartedActivity();
		System.out.println("Started: " + share.getAction() + " " + share.getType() + " title=" + share.getStringExtra(Intent.EXTRA_TITLE)
				+ " subject=" + share.getStringExtra(Intent.EXTRA_SUBJECT) + " text=" + share.getStringExtra(Intent.EXTRA_TEXT));

		System.out.println("Download");
		example.onDownload();
		Intent download = shadowOf(example).getNextStartedActivity();
		System.out.println("Started: " + download.getAction() + " " + download.getDataString());

		System.out.println("Toast");
		example.onToast("Xin chào", Toast.LENGTH_SHORT);
		idle();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Pages tracked: " + GoogleAnalyticsTracker.getInstance().pages);
	}

	private static PaymentManagerTakeItAll getBilling(CalridorExample example) {
		try {
			Field field = CalridorApplication.class.getDeclaredField("paymentUpdate");
			field.setAccessible(true);
			return (PaymentManagerTakeItAll) field.get(example);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
