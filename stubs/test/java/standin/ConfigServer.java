package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stands in for the maker's config web service (the update check of CalridorLoadParam through
 * vn.calridor.util.remoteconfig.ConfigClient): an HTTP server on 127.0.0.1 at a free port that answers
 * every GET with the config it was started with, in ConfigClient's text form, or 404 when it has none.
 * url() is what ConfigClient.sstrConfigURL is set to.
 */
public class ConfigServer {
	private final HttpServer server;
	
	public ConfigServer(final String config) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/config", exchange -> {
			byte[] body = config == null ? new byte[0] : config.getBytes("UTF-8");
			exchange.sendResponseHeaders(config == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
	
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
	}
	
	public void stop() {
		server.stop(0);
	}
}
