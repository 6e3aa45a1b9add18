/*
 * Runs an HTTP server on loopback that queues each request body and answers 500 on /broken and 200
 * everywhere else. Before each test it points GameSendDataPT.REPORT_URL at that server, and
 * afterward it restores the URL, because the static field outlives the test. Tests check the
 * reports' events and fields, and the result strings HttpUtils2 gives for each status.
 */
package com.fendedex.qipa01wly;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Data reports, posted with HttpUtils2 to a listener on this machine. */
public class GameSendDataPTTest extends GameTestSupport {

	private final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
	private HttpServer server;
	private String reportUrl;
	private String url;

	@Before
	public void listen() throws Exception {
		// Port 0 lets the OS choose a free port, which is read back when the URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			in.transferTo(body);
			bodies.add(body.toString(StandardCharsets.UTF_8.name()));
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/broken") ? 500 : 200, -1);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		reportUrl = GameSendDataPT.REPORT_URL;
		GameSendDataPT.REPORT_URL = url + "/report";
	}

	@After
	public void close() {
		GameSendDataPT.REPORT_URL = reportUrl;
		server.stop(0);
	}

	private JSONObject nextReport() throws Exception {
		// This waits up to 10 s. On a timeout it gets null instead of a body, and the test fails.
		String body = bodies.poll(10, TimeUnit.SECONDS);
		return new JSONObject(body);
	}

	@Test
	public void reportsReachTheServer() throws Exception {
		start();
		// start() sends game_start directly. Later reports go through the handler.
		assertEquals("game_start", nextReport().getString("event"));
		CommonSDK_Utils.roleIds = "r1";
		CommonSDK_Utils.serverIds = "7";
		// SendLogin only posts a message. idle() runs it on the main looper, which starts the
		// sending thread, so the body arrives later and nextReport waits for it.
		GameSendDataPT.SendLogin();
		idle();
		JSONObject login = nextReport();
		assertEquals("login", login.getString("event"));
		assertEquals("r1", login.getString("role_id"));
		assertEquals("7", login.getString("server_id"));
		GameSendDataPT.GameErrorData("boom");
		idle();
		JSONObject error = nextReport();
		assertEquals("error", error.getString("event"));
		assertEquals("boom", error.getString("error"));
	}

	@Test
	public void httpUtilsAnswersByStatus() throws Exception {
		assertEquals("post sucess", HttpUtils2.post(url + "/report", "{}"));
		assertEquals("get sucess", HttpUtils2.get(url + "/report"));
		assertEquals("post fail", HttpUtils2.post(url + "/broken", "{}"));
		assertEquals("get fail", HttpUtils2.get(url + "/broken"));
		// Once the server is stopped, the connection itself fails, and post reports failure just
		// as it does for a 500.
		server.stop(0);
		assertEquals("post fail", HttpUtils2.post(url + "/report", "{}"));
	}
}
