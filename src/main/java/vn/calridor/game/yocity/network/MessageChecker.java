package vn.calridor.game.yocity.network;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Reads the server's messages on its own thread (started by NetworkApi.connect) and hands each to
 * the listener registered for its category. See NetworkApi for the protocol.
 */
public class MessageChecker extends Thread {
	private NetworkApi mNetwork;
	BufferedReader mReader;
	
	public MessageChecker(NetworkApi network)
	{
		mNetwork = network;
	}
	
	@Override
	public void run()
	{
		try {
			String line;
			while((line = mReader.readLine()) != null)
			{
				String[] fields = line.split(NetworkApi.SEPARATOR, -1);
				IncommingMessageListener listener = mNetwork.getListener(fields[0]);
				if(listener != null && fields[0].equals("LOGIN"))
				{
					listener.onLoginEvent(fields[1], Arrays.copyOfRange(fields, 3, fields.length),
							Integer.parseInt(fields[2]));
				}
			}
			mNetwork.connectionLost(this, new EOFException("Máy chủ đã đóng kết nối"));
		} catch (IOException e) {
			mNetwork.connectionLost(this, e);
		}
	}
}
