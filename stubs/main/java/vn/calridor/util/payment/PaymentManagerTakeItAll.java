package vn.calridor.util.payment;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's billing SDK's payment manager (not to be had here; not a rebuild of it).
 * It shows no dialog and charges nothing: showDefaultPayment answers at once with a failed SMS
 * payment (type 1, money 0) carrying the description and content it was given, unless a test's
 * own setPaidForTest call has made the next payment succeed.
 */
public class PaymentManagerTakeItAll {
	public static final int TYPE_SMS = 1;

	private static int sPaidType = 0;
	private static int sPaidMoney = 0;

	private final IPaymentEvent mEvent;
	public String preDescription = null;
	public String paymentContent = null;
	public String paymentContentLevel2 = null;

	public PaymentManagerTakeItAll(Activity activity, String smsExtraCode, IPaymentEvent event) {
		mEvent = event;
	}

	/** Tests only: the next showDefaultPayment succeeds with this payment type and money. */
	public static void setPaidForTest(int type, int money) {
		sPaidType = type;
		sPaidMoney = money;
	}

	public void prepareCard(int layout, ViewGroup root, int txtCode, int radioGroup,
			int radioVina, int radioMobi, int radioViettel, int radioCoupon, int tbrSerial,
			int txtSerial, int tvDescription, int btnCard, int btnSms, int btnCoupon, String description) {
	}

	public void prepareScratch(int layout, ViewGroup root, int txtCode, int radioVina, int radioMobi,
			int radioViettel, int tbrSerial, int txtSerial, int tvDescription, String description) {
	}

	public void prepareCoupon(int layout, ViewGroup root, int txtCode, int tvDescription, String description) {
	}

	public void prepareSMS(String text, String prefixNumber) {
	}

	public void prepareWapCharging(String text, int value) {
	}

	public void buildPaymentMethodList() {
		// no dialog is built
	}

	public void setPreDescription(String description) {
		preDescription = description;
	}

	public void setPaymentContent(String content, String contentLevel2) {
		paymentContent = content;
		paymentContentLevel2 = contentLevel2;
	}

	public void showDefaultPayment() {
		String content = paymentContent + " " + paymentContentLevel2;
		if (sPaidType != 0) {
			int type = sPaidType;
			sPaidType = 0;
			mEvent.onPaymentSuccess(type, null, 0, null, sPaidMoney, preDescription, content, null);
		} else {
			mEvent.onPaymentFailure(TYPE_SMS, "SMS", 0, null, 0, preDescription, content, null);
		}
	}

	public void onResume() {
		// no dialog to show again
	}

	public void release() {
		// nothing held
	}
}
