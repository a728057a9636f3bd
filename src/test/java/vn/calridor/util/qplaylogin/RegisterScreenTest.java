/*
 * Runs RegisterScreen against a local GameServer whose port is put into NetworkApi.sPort before
 * each test, and reads the outcome from the latest alert dialog. A good registration finishes the
 * screen with the name and password as its result and counts one registration in the login
 * preferences. A taken name, a closed server, bad fields and the three-account limit each end in
 * their own message. The field checks must send no request to the server.
 */
package vn.calridor.util.qplaylogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import bratavia.doidacnhiem.R;
import standin.GameServer;
import vn.calridor.game.yocity.network.NetworkApi;
import vn.calridor.util.security.CalridorQplayLoginPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = new GameServer();
		// Set anew with each server, so the screen's requests reach this one.
		NetworkApi.sPort = server.getPort();
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	private static RegisterScreen launch() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterScreen.class);
		// The screen gets its layout and view ids through a RegisterIDInfo extra under this key.
		intent.putExtra("vn.calridor.util.registerid", new RegisterIDInfo(R.layout.calridor_register,
				R.id.text_login_name, R.id.text_password, R.id.text_confirm_password,
				R.id.rdb_male, R.id.rdb_female, R.id.button_regist, R.id.button_close));
		return Robolectric.buildActivity(RegisterScreen.class, intent).setup().get();
	}

	/** Fills the fields, presses register and waits for the dialog that answers it. */
	private static String register(Activity screen, String name, String pass, String confirm) throws Exception {
		((EditText) screen.findViewById(R.id.text_login_name)).setText(name);
		((EditText) screen.findViewById(R.id.text_password)).setText(pass);
		((EditText) screen.findViewById(R.id.text_confirm_password)).setText(confirm);
		screen.findViewById(R.id.button_regist).performClick();
		// Polls up to 500 times, 10 ms apart, draining the main looper each time, while the latest
		// dialog is still the progress dialog; when no progress dialog appears it returns at once.
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return message(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static String message(Dialog dialog) {
		// Reads the message the Robolectric shadow kept for the dialog.
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	private static void close(Dialog dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registersThenRefusesTheTakenName() throws Exception {
		RegisterScreen screen = launch();
		assertEquals("Đăng ký thành công", register(screen, "player1", "secret", "secret"));
		close(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent data = shadowOf(screen).getResultIntent();
		assertEquals("player1", data.getStringExtra("username"));
		assertEquals("secret", data.getStringExtra("password"));
		assertTrue(screen.isFinishing());
		// The registration count in the login preferences goes from 0 to 1.
		assertEquals(1, CalridorQplayLoginPreferenceManager.getCalridorPreference(screen).getIntValue("regTimes", 0));

		// A second screen with the same name gets the taken-name answer from the server.
		assertEquals("Tên đăng nhập này đã được sử dụng!", register(launch(), "player1", "other1", "other1"));
	}

	@Test
	public void noServerShowsTheConnectError() throws Exception {
		// Closed before the click, so the request fails to connect.
		server.close();
		register(launch(), "player1", "secret", "secret");
		// the dialog after "Vui lòng đợi..."
		assertEquals("Lỗi kết nối đến máy chủ!", message(ShadowDialog.getShownDialogs().get(1)));
	}

	@Test
	public void fieldChecksSendNothing() throws Exception {
		RegisterScreen screen = launch();
		// the input filter drops a name with a space: the name is then empty
		assertEquals("Bạn phải nhập tên đăng nhập và mật khẩu", register(screen, "play er", "secret", "secret"));
		assertEquals("", ((EditText) screen.findViewById(R.id.text_login_name)).getText().toString());
		assertEquals("Tên đăng nhập ít nhất phải dài 5 ký tự", register(screen, "play", "secret", "secret"));
		assertEquals("Mật khẩu ít nhất phải dài 5 ký tự", register(screen, "player", "abcd", "abcd"));
		assertEquals("Hai mật khẩu phải trùng khớp", register(screen, "player", "secret", "secreT"));
		// With no active network the screen refuses before sending anything.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("Bạn phải bật kết nối mạng để đăng ký", register(screen, "player", "secret", "secret"));
		// No progress dialog ever showed, so no check reached the network step, and the server
		// counts 0 requests.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog instanceof ProgressDialog);
		assertEquals(0, server.requests());
	}

	@Test
	public void threeAccountsAreTheLimit() {
		// Three saved registrations make the screen refuse at launch; closing that dialog finishes
		// it.
		CalridorQplayLoginPreferenceManager.getCalridorPreference(RuntimeEnvironment.getApplication()).saveValue("regTimes", 3);
		RegisterScreen screen = launch();
		assertEquals("Bạn đã đăng ký đủ 3 tài khoản tối đa và không thể đăng ký thêm được nữa!",
				message(ShadowAlertDialog.getLatestAlertDialog()));
		close(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(screen.isFinishing());
	}
}
