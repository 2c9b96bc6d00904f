// Stand-in for the delay task server: gives each task a new id and runs none.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Scanner;

public class DelayTaskServer {

	public static String lastRequest;

	private static int taskId;

	public static HttpServer start() throws Exception {
		// Port 0 lets the system pick a free port, which callers read from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/taskLog/", ex -> {
			// Path and body are joined with '?' so the test can split both alike.
			lastRequest = ex.getRequestURI() + "?" + new Scanner(ex.getRequestBody()).useDelimiter("\\A").next();
			ex.sendResponseHeaders(200, 0);
			// The pre-increment from 0 makes ids start at 1, and the static counter keeps counting
			// across restarts.
			ex.getResponseBody().write(("{\"taskId\":\"" + ++taskId + "\"}").getBytes());
			ex.close();
		});
		server.start();
		return server;
	}

}
