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

import standin.GlThread;
import vn.calridor.gdx.backends.CalridorApplication;
import vn.calridor.gdx.backends.example.CalridorExample;
import vn.calridor.util.payment.PaymentManagerTakeItAll;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's start (README): the example subclass of CalridorApplication asks for a payment (the
 * billing stand-in answers unpaid, then paid by this start's own call; the example's listener
 * shows a toast), shares, opens the download link and shows a toast; it prints what each did.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStart {
	@Test
	public void run() {
		GlThread.assumeNatives();
		CalridorExample example = Robolectric.buildActivity(CalridorExample.class).setup().get();
		System.out.println("Request a payment");
		example.onRequestPayment();
		idle();
		PaymentManagerTakeItAll billing = getBilling(example);
		System.out.println("Billing got: " + billing.preDescription + " / " + billing.paymentContent + " " + billing.paymentContentLevel2);
		System.out.println("The example's payment listener shows: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Request a payment, paid by wap charging this time");
		PaymentManagerTakeItAll.setPaidForTest(5, 15000);
		example.onRequestPayment();
		idle();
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
