import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

/**
 * Stand-in for a Freebox Player's HTTP remote control, a device that is not here. Run it as
 * `java stubs/FreeboxPlayer.java <port> <code>` (port 0 takes a free one, printed on the first
 * line) and start the app's JVM with http.proxyHost=127.0.0.1 and http.proxyPort=<port>: the
 * requests for hd<nb>.freebox.fr then reach it. GET /pub/remote_control?code=..&key=.. answers 200
 * when the code is its own and 404 when it is not, and prints a line for each key it accepts: the
 * host it was sent to (hd1, hd2...) and the key.
 */
public class FreeboxPlayer
{
	public static void main(String[] args) throws Exception
	{
		final String code = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String sentCode = null, key = null;
			String query = exchange.getRequestURI().getQuery();
			for (String param : query == null ? new String[0] : query.split("&"))
			{
				if (param.startsWith("code="))
					sentCode = param.substring(5);
				else if (param.startsWith("key="))
					key = param.substring(4);
			}
			boolean accepted = exchange.getRequestURI().getPath().equals("/pub/remote_control") && code.equals(sentCode) && key != null;
			if (accepted)
				System.out.println(exchange.getRequestHeaders().getFirst("Host").split("\\.")[0] + " " + key);
			exchange.sendResponseHeaders(accepted ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		System.out.println("Freebox Player stand-in on port " + server.getAddress().getPort() + ", code " + code);
	}
}
