package vn.calridor.util.remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.Scanner;

/**
 * Client of the config web service.<br>
 * Request: GET sstrConfigURL?product_id=PRODUCT_ID&channel_id=CHANNEL_ID<br>
 * Answer: HTTP 200, UTF-8 text, one key=value a line:
 * <pre>
 * versionCode=3
 * marketLink=http://...
 * qplayLink=http://...
 * updateForce=false
 * </pre>
 * versionCode is required; a missing link is null, a missing updateForce false.
 * Any other answer or an IO error is a failure.
 */
public class ConfigClient {
	/*Địa chỉ webservice cấu hình*/
	public static String sstrConfigURL = System.getProperty("calridor.config.url", "http://127.0.0.1:8088/config");
	
	private IConfigEvent mEvent;
	
	/**
	 * @param loading loading view shown by a request that shows one; doConfigNotShowLoading shows none
	 */
	public ConfigClient(Context ctx, IConfigEvent event, Object loading) {
		mEvent = event;
	}
	
	/*Lấy cấu hình trong luồng riêng, trả kết quả trên luồng chính*/
	public void doConfigNotShowLoading(final String strProductID, final String strChannelID) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				ConfigNode node = null;
				String strMsg;
				try {
					URL url = new URL(sstrConfigURL + "?product_id=" + URLEncoder.encode(strProductID, "UTF-8")
							+ "&channel_id=" + URLEncoder.encode(strChannelID, "UTF-8"));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					try {
						if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
							throw new Exception("HTTP " + conn.getResponseCode());
						}
						strMsg = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
						Properties config = new Properties();
						config.load(new StringReader(strMsg));
						ConfigNode configNode = new ConfigNode();
						configNode.mintVersionCode = Integer.parseInt(config.getProperty("versionCode"));
						configNode.mstrAndroidMarketLink = config.getProperty("marketLink");
						configNode.mstrQplayLink = config.getProperty("qplayLink");
						configNode.isUpdateForce = Boolean.parseBoolean(config.getProperty("updateForce"));
						node = configNode;
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					strMsg = e.toString();
				}
				
				final ConfigNode result = node;
				final String strResponseMsg = strMsg;
				handler.post(new Runnable() {
					public void run() {
						if(result != null) {
							mEvent.onConfigSuccess(ConfigClient.this, result, strResponseMsg);
						} else {
							mEvent.onConfigFailure(ConfigClient.this, null, strResponseMsg);
						}
					}
				});
			}
		}).start();
	}
}
