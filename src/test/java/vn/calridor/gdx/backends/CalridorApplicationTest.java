/*
 * Checks the CalridorExample activity family under Robolectric. Setup must refuse an onConfig that
 * skips the share or high-score configuration. Preferences opened by package and name must be
 * shared across activities. Payment, share, download and toast calls must reach billing, the
 * listener, started intents and the analytics tracker's page list. Visit's onConfig runs only what
 * its two static switches allow, so each missing call can be triggered alone, and idle drains the
 * main looper before results are read.
 */
package vn.calridor.gdx.backends;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.badlogic.gdx.Preferences;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bratavia.doidacnhiem.R;
import standin.GlThread;
import vn.calridor.gdx.backends.example.CalridorExample;
import vn.calridor.util.payment.PaymentManagerTakeItAll;
import vn.calridor.util.ui.CalridorLoadParam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalridorApplicationTest {
	/** Visit payment on, no preferences names; onConfig calls only what the switches say. */
	public static class Visit extends CalridorExample {
		/**
		 * Static, because Robolectric builds a new Visit for each setup; the test sets them before
		 * each build.
		 */
		static boolean share, highScore;

		@Override
		public void onConfig() {
			if (share)
				super.onConfig();
			if (highScore)
				configHighScore(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		}

		@Override
		public boolean hasVisitPayment() {
			return true;
		}

		@Override
		public String packageName() {
			return null;
		}
	}

	@Before
	public void natives() {
		GlThread.assumeNatives();
	}

	private static void idle() {
		// Runs everything posted to the main looper, so posted runnables and toasts take effect
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void configChecksPreferencesAndVisit() {
		Visit.share = Visit.highScore = false;
		// Setup fails first for the missing share call, then for high score once share is on,
		// which is why the switches are flipped in that order.
		CalridorException e = assertThrows(CalridorException.class, () -> Robolectric.buildActivity(Visit.class).setup());
		assertEquals("Pls call method configShareComponent at onConfig()", e.getMessage());
		Visit.share = true;
		e = assertThrows(CalridorException.class, () -> Robolectric.buildActivity(Visit.class).setup());
		assertEquals("Pls call method configHighScore at onConfig()", e.getMessage());

		Visit.highScore = true;
		Visit visit = Robolectric.buildActivity(Visit.class).setup().get();
		// The no-argument load throws until preferences have been opened by package and name;
		// after that it returns the same object.
		assertThrows(CalridorException.class, visit::onLoadPreferences);
		Preferences prefs = visit.onLoadPreferences(visit.getPackageName(), "example");
		prefs.putInteger("coin", 3000);
		assertSame(prefs, visit.onLoadPreferences());
		boolean[] ran = { false };
		visit.postVisitRunnable(() -> ran[0] = true);
		idle();
		assertTrue(ran[0]);

		// the example makes its preferences from the same names in onCreate
		CalridorExample example = Robolectric.buildActivity(CalridorExample.class).setup().get();
		// The 3000 put under coin through Visit is read back in a new CalridorExample, so both
		// reach the same stored preferences.
		assertEquals(3000, example.onLoadPreferences().getInteger("coin"));
	}

	@Test
	public void paymentReachesBillingAndListener() {
		CalridorExample example = Robolectric.buildActivity(CalridorExample.class).setup().get();
		List<String> answers = new ArrayList<String>();
		example.setPaymentListener(new OnPaymentListener() {
			public void onPaymentSuccess(PaymentType type, int money) {
				answers.add("success " + type + " " + money);
			}

			public void onPaymentFailure(PaymentType type, int money) {
				answers.add("failure " + type + " " + money);
			}

			public void onPaymentDeny(PaymentType type, int money) {
				answers.add("deny " + type + " " + money);
			}
		});
		List<String> pages = GoogleAnalyticsTracker.getInstance().pages;
		pages.clear();

		// With nothing paid, the first request reports failure for SMS with 0; setPaidForTest then
		// sets the code and amount the next request reports, so code 5 maps to wap charging and
		// code 4 to a null type.
		example.onRequestPayment();
		idle();
		PaymentManagerTakeItAll billing = example.paymentUpdate;
		assertEquals("DACNHIEM", billing.paymentContent);
		assertEquals("ADR", billing.paymentContentLevel2);
		assertEquals("Mua 10000 xu", billing.preDescription);
		PaymentManagerTakeItAll.setPaidForTest(5, 15000);
		example.onRequestPayment();
		idle();
		PaymentManagerTakeItAll.setPaidForTest(4, 100);
		example.onRequestPayment();
		idle();
		assertEquals(List.of("failure PAYMENT_TYPE_SMS 0", "success PAYMENT_TYPE_WAP_CHARGING 15000", "success null 100"), answers);
		// deny maps the codes as success does, wap charging included
		example.onPaymentDeny(5, null, 0, null, 15000, null, null, null);
		// Code 2 maps to scratch.
		example.onPaymentDeny(2, null, 0, null, 0, null, null, null);
		assertEquals(List.of("deny PAYMENT_TYPE_WAP_CHARGING 15000", "deny PAYMENT_TYPE_SCRATCH 0"), answers.subList(3, 5));
		// Each of the three requests tracks one payment page; the deny calls track none.
		assertEquals(List.of("/example/payment", "/example/payment", "/example/payment"), pages);
	}

	@Test
	public void shareDownloadAndToast() {
		CalridorExample example = Robolectric.buildActivity(CalridorExample.class).setup().get();
		List<String> pages = GoogleAnalyticsTracker.getInstance().pages;
		pages.clear();

		// The share text is the shared message, a space, then the share link.
		example.onShare();
		Intent share = shadowOf(example).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(example.getString(R.string.title_share), share.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(example.getString(R.string.message_share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(example.getString(R.string.message_share_content) + " " + CalridorLoadParam.DOWNLOAD_QPLAY_SHARE_URI,
				share.getStringExtra(Intent.EXTRA_TEXT));

		example.onDownload();
		Intent download = shadowOf(example).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(CalridorLoadParam.DOWNLOAD_QPLAY_URI, download.getDataString());
		assertEquals(List.of("/example/share", "/example/download"), pages);

		// The toast is posted, so it shows only after the looper is idled.
		example.onToast("Xin chào", Toast.LENGTH_LONG);
		idle();
		assertEquals("Xin chào", ShadowToast.getTextOfLatestToast());
	}
}
