// Stand-in for the Minecraft wiki: an HTTP server on localhost that answers 200 for each page in
// a list, one a line, and 404 for any other path. The plugin reaches it as its HTTP proxy.
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import com.sun.net.httpserver.HttpServer;

public class WikiServer {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
	}

	public static HttpServer start(int port, Path pagesFile) throws IOException {
		Set<String> pages = new HashSet<>(Files.readAllLines(pagesFile));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			// Host and method are ignored; only the path decides, and no body is sent.
			exchange.sendResponseHeaders(pages.contains(exchange.getRequestURI().getPath().substring(1)) ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}
}
