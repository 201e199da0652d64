/*
 * Checks that HttpRequester.request returns the body a local JDK HttpServer sends while the server
 * is up, and null once it has stopped, so a failed call never hands back an earlier call's body.
 */
package net.zaltanix.PictureGridBuilder.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

	@Test
	public void aFailedRequestGivesNullNotTheBodyOfAnEarlierOne() throws Exception {
		// Port 0 makes the OS pick a free port, which is read back into base below; backlog 0
		// takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/list", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = "{\"images\":[]}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("{\"images\":[]}", new HttpRequester().request(base + "/list", 1));
		} finally {
			// stop(0) closes the server at once, without waiting for open exchanges to finish.
			server.stop(0);
		}
		// the server is gone now
		assertNull(new HttpRequester().request(base + "/list", 1));
	}
}
