package vn.calridor.game.yocity.network;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * Client of the game server, one for the whole app (getInstance).<br>
 * Protocol: a TCP connection to sHost:sPort. Each message is one line of UTF-8 text ending in
 * '\n', its fields separated by a tab (shown as spaces below).
 * <ul>
 * <li>client to server: category, command, then the command's fields.<br>
 * Register: <code>LOGIN REGIST name password gender</code> (gender: 0 male, 1 female)</li>
 * <li>server to client: category, command, result, then the message fields.<br>
 * Reply to REGIST: <code>LOGIN REGIST 1 name smsSyntax smsNumber active</code> when the account is
 * made (active "1": ready to use, otherwise it is activated by an SMS of smsSyntax to smsNumber);
 * <code>LOGIN REGIST 0</code> when the name is taken.</li>
 * </ul>
 * MessageChecker reads the server's lines and hands each to the listener registered for its
 * category (one listener at a time; LOGIN messages go to onLoginEvent).
 */
public class NetworkApi {
	static final String SEPARATOR = "\t";
	
	/** Address of the game server: this machine unless set (or given as system properties). */
	public static String sHost = System.getProperty("calridor.gameserver.host", "127.0.0.1");
	public static int sPort = Integer.getInteger("calridor.gameserver.port", 9123);
	
	private static NetworkApi sInstance;
	
	private Socket mSocket;
	private Writer mWriter;
	private MessageChecker mChecker;
	private String mCategory;
	private IncommingMessageListener mListener;
	private Exception mException;
	
	public static synchronized NetworkApi getInstance()
	{
		if(sInstance == null)
			sInstance = new NetworkApi();
		return sInstance;
	}
	
	public synchronized boolean isNetworkOK()
	{
		return mSocket != null;
	}
	
	/**
	 * Opens a connection to the server and starts checker reading it. On failure the exception is
	 * kept for getException().
	 */
	public synchronized boolean connect(MessageChecker checker)
	{
		mException = null;
		try {
			Socket socket = new Socket(sHost, sPort);
			checker.mReader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			mWriter = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			mSocket = socket;
		} catch (IOException e) {
			mException = e;
			return false;
		}
		mChecker = checker;
		checker.start();
		return true;
	}
	
	public synchronized void disconnect()
	{
		if(mSocket != null)
		{
			try {
				mSocket.close();
			} catch (IOException e) {
			}
		}
		mSocket = null;
		mWriter = null;
		mChecker = null;
	}
	
	/**
	 * Messages of this category go to listener from now on; (null, null) stops them.
	 */
	public synchronized void registIncommingMessageListener(String category, IncommingMessageListener listener)
	{
		mCategory = category;
		mListener = listener;
	}
	
	synchronized IncommingMessageListener getListener(String category)
	{
		return category.equals(mCategory) ? mListener : null;
	}
	
	/**
	 * Sends the registration; the reply comes to the LOGIN listener. False when it could not be
	 * sent, the failure then being in getException().
	 */
	public synchronized boolean doRegist(String name, String password, String gender)
	{
		if(mWriter == null)
			return false;
		try {
			mWriter.write(TextUtils.join(SEPARATOR, new String[]{"LOGIN", "REGIST", name, password, gender}) + "\n");
			mWriter.flush();
		} catch (IOException e) {
			mException = e;
			return false;
		}
		return true;
	}
	
	/**
	 * The last failure to connect or send, or the one that ended the connection; null when none
	 * happened since connect (a refusal from the server is no failure).
	 */
	public synchronized Exception getException()
	{
		return mException;
	}
	
	/**
	 * Called by checker when its connection ends. Unless the app closed it (disconnect), the
	 * failure is kept and the listener hears of it.
	 */
	void connectionLost(MessageChecker checker, IOException failure)
	{
		IncommingMessageListener listener;
		synchronized(this)
		{
			if(checker != mChecker)
				return;
			disconnect();
			mException = failure;
			listener = mListener;
		}
		if(listener != null)
			listener.onDisconnectEvent(null, null, 0);
	}
}
