/*
 * A minimal CalridorApplication subclass. onConfig sets the share texts from string resources.
 * onCreate registers a payment description, three tracked pages and a listener that answers each
 * payment result with a toast, then starts an empty game. The remaining overrides switch SDK
 * features on or off, or supply fixed values, by returning constants.
 */
package vn.calridor.gdx.backends.example;

import android.widget.Toast;

import com.badlogic.gdx.ApplicationAdapter;

import bratavia.doidacnhiem.R;
import vn.calridor.gdx.backends.CalridorApplication;
import vn.calridor.gdx.backends.OnPaymentListener;
import vn.calridor.gdx.backends.PaymentType;

/**
 * The SDK's use in short: a game activity with share texts, payment, analytics and preferences. A
 * game puts its own ApplicationListener where the empty one is.
 */
public class CalridorExample extends CalridorApplication {
	@Override
	public void onConfig() {
		configShareComponent(R.string.title_share, R.string.message_share_subject, R.string.message_share_content);
	}

	@Override
	public void onCreate() {
		addPaymentDescription("Mua 10000 xu");
		// Each tracked event gets its own page path under /example.
		addTrackerPage(TRACK_PAYMENT, "/example/payment");
		addTrackerPage(TRACK_DOWNLOAD, "/example/download");
		addTrackerPage(TRACK_SHARE, "/example/share");
		// type is never read in these callbacks, so a null type needs no check here.
		setPaymentListener(new OnPaymentListener() {
			public void onPaymentSuccess(PaymentType type, int money) {
				onToast("Thanh toán thành công " + money, Toast.LENGTH_SHORT);
			}

			public void onPaymentFailure(PaymentType type, int money) {
				onToast("Thanh toán không thành công", Toast.LENGTH_SHORT);
			}

			public void onPaymentDeny(PaymentType type, int money) {
				onToast("Bạn đã hủy thanh toán", Toast.LENGTH_SHORT);
			}
		});
		// Called last in onCreate, after the payment description, the pages and the listener have
		// been registered.
		initialize(new ApplicationAdapter() {}, false);
	}

	@Override
	public boolean fixFullScreenBug() {
		return true;
	}

	@Override
	public boolean fixPowerButtonBug() {
		return false;
	}

	@Override
	public String packageName() {
		return getPackageName();
	}

	@Override
	public String preferencesName() {
		return "example";
	}

	@Override
	public boolean hasGoogleAnalytics() {
		return true;
	}

	@Override
	public String onCreateAdView() {
		return null;
	}

	@Override
	public boolean hasPayment() {
		return true;
	}

	@Override
	public boolean hasHighScore() {
		return false;
	}

	@Override
	public String getProductDescription() {
		return "Đội Đặc Nhiệm";
	}

	@Override
	public boolean hasVisitPayment() {
		return false;
	}

	@Override
	public String getSMSExtraCode() {
		return "";
	}

	@Override
	public int getDefaultCoinToPostScore() {
		return 0;
	}
}
