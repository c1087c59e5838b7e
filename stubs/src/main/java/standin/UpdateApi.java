// Stand-in for the public update web API that the plugin's UpdateChecker asks (not reachable here): see README.md.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * java -cp bukkit-standin-1.12.2-server.jar standin.UpdateApi PORT FILE: answers GET ...?resource=N
 * on 127.0.0.1:PORT with the value of key N in the properties FILE (re-read at each request) as
 * plain text, 200; 404 where the file gives none.
 */
public final class UpdateApi {
	private UpdateApi() {
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.out.println("usage: java -cp bukkit-standin-1.12.2-server.jar standin.UpdateApi PORT FILE");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Update API on http://127.0.0.1:" + server.getAddress().getPort() + "/?resource=N, versions from " + args[1]);
	}

	/** Starts the server (port 0: any free port; read getAddress().getPort(), end with stop(0)). */
	public static HttpServer start(int port, final File file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String version = null;
				if ("GET".equals(exchange.getRequestMethod())) {
					version = version(file, exchange.getRequestURI().getQuery());
				}
				byte[] body = (version != null ? version : "no version").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
				exchange.sendResponseHeaders(version != null ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/** The file's value for the query's resource=N, or null. */
	private static String version(File file, String query) throws IOException {
		if (query == null || !file.isFile()) {
			return null;
		}
		for (String pair : query.split("&")) {
			if (pair.startsWith("resource=")) {
				Properties versions = new Properties();
				InputStream in = new FileInputStream(file);
				try {
					versions.load(in);
				} finally {
					in.close();
				}
				return versions.getProperty(pair.substring("resource=".length()));
			}
		}
		return null;
	}
}
