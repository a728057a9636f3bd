package vn.calridor.util.remoteconfig;

/**
 * Answer of a ConfigClient request, on the main thread.
 */
public interface IConfigEvent {
	public void onConfigSuccess(ConfigClient client, ConfigNode node, String strResponseMsg);
	
	public void onConfigFailure(ConfigClient client, ConfigNode node, String strResponseMsg);
}
