package com.raltania.standin.camera;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the camera on the LAN that the older schedule screen (RecordScheduleActivity) calls
 * through HPC03Connect: plain HTTP on 127.0.0.1 with a port chosen at start. It serves POST
 * /custom/setSchedRec.cgi (form: recLength, overWrite, recAudio, osdRecHint, schedule "start:end"),
 * keeps the recording settings it was sent and answers JSON {"result":"ok"}, or "fail" when the
 * form lacks schedule or recLength. Anything else answers 404.
 */
public class LanCamera {
	/** The recording settings last sent, by form name. */
	public final Map<String, String> schedRec = new ConcurrentHashMap<>();
	private final HttpServer server;

	private LanCamera() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			String answer = null;
			if ("POST".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().equals("/custom/setSchedRec.cgi")) {
				Map<String, String> form = new ConcurrentHashMap<>();
				for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
				boolean ok = form.containsKey("schedule") && form.containsKey("recLength");
				if (ok) {
					schedRec.putAll(form);
				}
				answer = "{\"result\":\"" + (ok ? "ok" : "fail") + "\"}";
			}
			byte[] body = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json");
			ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public static LanCamera start() throws IOException {
		return new LanCamera();
	}

	/** host:port, the value for Contants.LAN_CAMERA. */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
