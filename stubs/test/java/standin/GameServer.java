package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the SDK's game server (the registration part NetworkApi talks to), which is not
 * available: listens on 127.0.0.1 at a free port, a thread per client, speaks the protocol written
 * in vn.calridor.game.yocity.network.NetworkApi. Registered names are kept in memory; a new name
 * is registered as an active account (result 1, "1" at index 3 of the message), a taken one is
 * refused (result 0).
 */
public class GameServer {
	private final ServerSocket server;
	private final Set<String> names = new HashSet<String>();
	private final AtomicInteger requests = new AtomicInteger();

	public GameServer() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket client = server.accept();
						daemon(new Runnable() {
							public void run() {
								serve(client);
							}
						});
					}
				} catch (IOException closed) {
				}
			}
		});
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** How many messages the clients have sent. */
	public int requests() {
		return requests.get();
	}

	public void close() throws IOException {
		server.close();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "game-server");
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket client) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
			Writer out = new OutputStreamWriter(client.getOutputStream(), "UTF-8");
			String line;
			while ((line = in.readLine()) != null) {
				requests.incrementAndGet();
				String[] f = line.split("\t", -1);
				if (f[0].equals("LOGIN") && f[1].equals("REGIST")) {
					boolean added;
					synchronized (names) {
						added = names.add(f[2]);
					}
					out.write(added ? "LOGIN\tREGIST\t1\t" + f[2] + "\t\t\t1\n" : "LOGIN\tREGIST\t0\n");
					out.flush();
				}
			}
			client.close();
		} catch (IOException e) {
		}
	}
}
