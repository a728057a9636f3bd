/*
 * Sends one text message and reports its outcome: the sent-status broadcast is caught by a
 * receiver registered just before sending, which shows a toast for the result code and, on
 * success, credits MainActivity with 10000 before unregistering itself.
 */
package bratavia.doidacnhiem;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

public class SMSSender {

	public static void sendSMS(String phoneNumber, String message,
			final Context mContext) {
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		System.out.println("SNED=" + message + "|to|" + phoneNumber);

		PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
				new Intent(SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(mContext, 0,
				new Intent(DELIVERED), 0);

		// ---when the SMS has been sent---
		BroadcastReceiver br = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				
				// The result code is the status the SMS system attaches when it fires sentPI;
				// codes not listed here show no toast but still reach the unregister below.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(mContext, "Nạp Xu Thành Công !",
							Toast.LENGTH_SHORT).show();
					MainActivity.onPaymentSuccess(10000);

					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(mContext, "Lỗi gửi tin, vui lòng kiểm tra tài khoản.",
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(mContext, "Không có dịch vụ.",
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(mContext, "Lỗi gửi tin",
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(mContext, "Không có dịch vụ.",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// Unregistering on the first result keeps each call's receiver to a single outcome
				// and at most one payment credit.
				mContext.unregisterReceiver(this);
			}
		};

		// Registered before sendTextMessage so the status broadcast cannot arrive before anyone
		// listens for it.
		mContext.registerReceiver(br, new IntentFilter(SENT));

		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
	}

}
