/*
 * Stand-in for the app's update server (lottoai-server.example and download.example), which can't be had here.
 * A small HTTP file server on loopback: GET /<round>/<file> answers <root>/<round>/<file> with its
 * Content-Length, or 404. It also takes the absolute-form request line a client sends through a proxy, so the
 * app reaches it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> and no address in its code.
 * Run: java -cp target/classes updateserver.UpdateServer <root> <port>
 */
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {
	final HttpServer server;

	public UpdateServer(final File root, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		UpdateServer s = new UpdateServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on 127.0.0.1:" + s.port());
	}
}
