/*
 * Checks CalridorLoadParam, which builds payment SMS contents, links and the wap charging value
 * from manifest meta-data under the P prefix, and looks for a newer version through ConfigClient.
 * Meta-data is changed in place through the package manager shadow, so each new CalridorLoadParam
 * reads the current values. The cached config node and the deny-update flag are static, so reset
 * puts them back after each test.
 */
package vn.calridor.util.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.ConfigServer;
import vn.calridor.util.remoteconfig.ConfigClient;

@RunWith(RobolectricTestRunner.class)
public class CalridorLoadParamTest {
	private static final String P = "vn.calridor.util.param.";
	private final Application app = RuntimeEnvironment.getApplication();
	// the app hands CalridorLoadParam its activities
	private final Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
	private ConfigServer server;

	private Bundle meta() {
		// The live meta-data bundle of the installed package; the next CalridorLoadParam built
		// sees any change made to it.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	@After
	public void reset() {
		CalridorLoadParam.mConfigNode = null;
		CalridorLoadParam.sblnDenyUpdate = true;
		if (server != null)
			server.stop();
	}

	@Test
	public void paymentContents() {
		CalridorLoadParam param = new CalridorLoadParam(ctx);
		assertEquals("DACNHIEM ADR", param.getPaymentContent());
		// The high-score content keeps only the ASCII letters and digits of the name, so "Nguyễn
		// Văn A!" becomes NguynVnA, followed by +50+, the score and +.
		assertEquals("KL ADR NguynVnA+50+1500+", param.getPaymentContentHighscore("Nguyễn Văn A!", 1500));
		String name = "abcdefghij0123456789ABCDEFGHIJxyz";
		// Names are cut to 30 characters: the 33-character name keeps its first 30.
		assertEquals("KL ADR " + name.substring(0, 30) + "+50+7+", param.getPaymentContentHighscore(name, 7));

		ShadowBuild.setManufacturer("LG-Electronics");
		ShadowBuild.setModel("Nexus 5 (x)");
		meta().putBoolean(P + "trace_device_model", true);
		meta().putBoolean(P + "trace_version_name", true);
		// Tracing adds manufacturer and model, stripped of non-alphanumerics and joined by a dash,
		// then the version name.
		assertEquals("DACNHIEM ADR LGElectronics-Nexus5x 1.0", new CalridorLoadParam(ctx).getPaymentContent());

		String level2 = new String(new char[130]).replace('\0', 'z');
		meta().putString(P + "payment_content_level2", level2);
		meta().remove(P + "payment_content_highscore_level1");
		param = new CalridorLoadParam(ctx);
		// Contents are cut to 120 characters; the 130 z's replace ADR, and the high-score content
		// falls back to KL, so its +50+1+ lies past the cut.
		assertEquals(("DACNHIEM " + level2).substring(0, 120), param.getPaymentContent());
		assertEquals(("KL " + level2).substring(0, 120), param.getPaymentContentHighscore("a", 1));

		meta().remove(P + "payment_content_level1");
		// Without level 1 the content is ADN alone, even though level 2 is still set.
		assertEquals("ADN", new CalridorLoadParam(ctx).getPaymentContent());
	}

	@Test
	public void linksAndWapChargingValueComeFromTheSettings() {
		new CalridorLoadParam(ctx).openDownloadLink();
		assertEquals(CalridorLoadParam.DOWNLOAD_QPLAY_URI, shadowOf(ctx).getNextStartedActivity().getDataString());
		// 15000 is used when the meta-data gives no value.
		assertEquals(15000, new CalridorLoadParam(ctx).getWapChargingValue());

		meta().putString(P + "download_qplay_uri", "http://dl.example/game");
		meta().putString(P + "share_qplay_uri", "http://share.example/game");
		meta().putString(P + "wap_charging_value", "20000");
		CalridorLoadParam param = new CalridorLoadParam(ctx);
		param.openDownloadLink();
		Intent download = shadowOf(ctx).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://dl.example/game", download.getDataString());
		param.openShareDialog("Tiêu đề", "Chủ đề", "Chơi đi");
		Intent share = shadowOf(ctx).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Tiêu đề", share.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("Chủ đề", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text is the message, a space, then the configured share link.
		assertEquals("Chơi đi http://share.example/game", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(20000, param.getWapChargingValue());

		meta().putString(P + "wap_charging_value", "mười lăm");
		// A value that isn't a number falls back to 15000 too.
		assertEquals(15000, new CalridorLoadParam(ctx).getWapChargingValue());
	}

	/** Asks the stand-in config service with the given answer; true if an update dialog shows. */
	private boolean updateShown(String config) throws Exception {
		server = new ConfigServer(config);
		ConfigClient.sstrConfigURL = server.url();
		int shown = ShadowDialog.getShownDialogs().size();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.idle();
		new CalridorLoadParam(ctx).doConfigNotShowLoading();
		// Waits up to about a second for the config request to post its result to the main looper,
		// then runs it.
		for (int i = 0; i < 100 && main.isIdle(); i++)
			Thread.sleep(10);
		main.idle();
		server.stop();
		server = null;
		// True only if a dialog was shown during this call, judged against the count before it.
		return ShadowDialog.getShownDialogs().size() > shown;
	}

	@Test
	public void updateCheckShowsANewerVersionOnce() throws Exception {
		// The check only runs when updates are not denied.
		CalridorLoadParam.sblnDenyUpdate = false;
		// With no config answer, no dialog shows and no config node is kept.
		assertFalse(updateShown(null));
		assertNull(CalridorLoadParam.mConfigNode);
		// A version code of 1 brings no dialog, while 2 below does.
		assertFalse(updateShown("versionCode=1\nmarketLink=http://m.example\n"));

		// Clears the node kept from the last answer so the next answer is read.
		CalridorLoadParam.mConfigNode = null;
		assertTrue(updateShown("versionCode=2\nmarketLink=http://m.example\nqplayLink=http://q.example\nupdateForce=false\n"));
		assertEquals("Đã có phiên bản mới! Bạn hãy cập nhật để sử dụng được nhiều tính năng hơn!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With a node kept, a later answer shows nothing, even with a higher code.
		assertFalse(updateShown("versionCode=3\n"));
	}
}
