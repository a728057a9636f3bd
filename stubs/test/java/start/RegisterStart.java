package start;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import bratavia.doidacnhiem.R;
import standin.GameServer;
import vn.calridor.game.yocity.network.NetworkApi;
import vn.calridor.util.qplaylogin.RegisterIDInfo;
import vn.calridor.util.qplaylogin.RegisterScreen;

import static org.robolectric.Shadows.shadowOf;

/**
 * The register start (README): the game-server stand-in listens on this machine, RegisterScreen is
 * started with MainActivity's RegisterIDInfo, a user fills the fields and presses register.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterStart {
	@Test
	public void register() throws Exception {
		GameServer server = new GameServer();
		NetworkApi.sPort = server.getPort();
		System.out.println("Game server stand-in on 127.0.0.1:" + server.getPort());

		// as MainActivity builds it
		new RegisterIDInfo(R.layout.calridor_register,// layout
				R.id.text_login_name,
				R.id.text_password,
				R.id.text_confirm_password,
				R.id.rdb_male,
				R.id.rdb_female,
				R.id.button_regist,
				R.id.button_close);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterScreen.class);
		intent.putExtra("vn.calridor.util.registerid", RegisterIDInfo.sCurrent);
		RegisterScreen screen = Robolectric.buildActivity(RegisterScreen.class, intent).setup().get();

		System.out.println("Name: player1, password: secret (twice), male; press register");
		((EditText) screen.findViewById(R.id.text_login_name)).setText("player1");
		((EditText) screen.findViewById(R.id.text_password)).setText("secret");
		((EditText) screen.findViewById(R.id.text_confirm_password)).setText("secret");
		screen.findViewById(R.id.button_regist).performClick();
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Dialog: " + shadowOf(dialog).getMessage());

		System.out.println("Close the dialog");
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent data = shadowOf(screen).getResultIntent();
		System.out.println("Result code: " + shadowOf(screen).getResultCode() + " (RESULT_OK is -1), name: "
				+ (data == null ? null : data.getStringExtra("username")) + ", password: "
				+ (data == null ? null : data.getStringExtra("password")));
		server.close();
	}
}
