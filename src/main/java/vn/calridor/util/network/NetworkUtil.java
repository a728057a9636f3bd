/*
 * Static helpers that ask Android system services about connectivity and the SIM operator, and
 * turn network exceptions into user-facing messages.
 */
package vn.calridor.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.UnknownHostException;

public class NetworkUtil {

	public static boolean haveInternet(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNet = cm.getActiveNetworkInfo();
		// An absent active network, or one that is not connected, counts as no internet.
		if (activeNet == null || !activeNet.isConnected()) {
			return false;
		}
		// check roaming
		if (activeNet.isRoaming()) {
			// A connected network that is roaming also yields false.
			return false;
		}
		return true;

	}

	public static boolean haveMobileNetwork(Context ctx) {
		ConnectivityManager conMan = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = conMan
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		return mobile != null && mobile.isConnected();
	}

	public static String getNetworkProvider(Context ctx) {
		TelephonyManager manager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator code is returned only when the SIM is ready; otherwise, or without a
		// telephony service, the result is null.
		if (manager != null
				&& manager.getSimState() == TelephonyManager.SIM_STATE_READY)
			return manager.getSimOperator();
		return null;
	}

	public static String getNetworkExceptionMsg(Exception exp) {
		// UnknownHostException is tested first because it is a subclass of IOException and would
		// otherwise get the generic message.
		if (exp instanceof UnknownHostException)
			return "Không tìm thấy server!";
		else if (exp instanceof IOException) {
			return "Lỗi kết nối mạng";
		}
		// Any other exception falls back to its own message, which may be null.
		return exp.getMessage();
	}
}
