package vn.calridor.game.yocity.network;

/**
 * Receives the game server's messages. MessageChecker calls these on its own thread: command is
 * the message's command, message its fields after the result, result the server's result.
 */
public interface IncommingMessageListener {
	public void onLoginEvent(String command, String[] message, int result);
	public void onCityEvent(String command, String[] message, int result);
	public void onChooseRoomEvent(String command, String[] message, int result);
	public void onChooseTableEvent(String command, String[] message, int result);
	public void onTableEvent(String command, String[] message, int result);
	public void onPlayingGameEvent(String command, String[] message, int result);
	public void onChatEvent(String command, String[] message, int result);
	/**
	 * The connection to the server was lost (not called when the app itself disconnects).
	 */
	public void onDisconnectEvent(String command, String[] message, int result);
}
