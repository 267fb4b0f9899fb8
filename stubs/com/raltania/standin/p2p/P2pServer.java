package com.raltania.standin.p2p;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the P2P signalling server: on 127.0.0.1 it reads the framed XML messages the app's
 * SessionManager beans become ("len:N\ntype:T\n" then N bytes of XML) and answers each the way the
 * app's parsers read: login and heartbeat; the P2P request, announced to the camera whose UUID it names
 * and answered with that camera's address (status 10 for an unknown camera, 41 for one another session
 * holds); the relay request,
 * answered with the address of its P2pRelay; results; and the close, which ends the camera's session.
 */
public class P2pServer implements Closeable {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private final Map<String, CameraPeer> cameras = new ConcurrentHashMap<>();
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
	private final ServerSocket server;
	private final P2pRelay relay;

	public P2pServer(CameraPeer... peers) throws IOException {
		for (CameraPeer peer : peers) {
			cameras.put(peer.uuid, peer);
		}
		relay = new P2pRelay(cameras);
		server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		CameraPeer.daemon(() -> {
			while (!server.isClosed()) {
				try {
					Socket client = server.accept();
					clients.add(client);
					CameraPeer.daemon(() -> serve(client));
				} catch (IOException e) {
					// closed
				}
			}
		});
	}

	public int port() {
		return server.getLocalPort();
	}

	private void serve(Socket client) {
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			while (!server.isClosed()) {
				int len = Integer.parseInt(line(in).substring("len:".length()));
				String type = line(in).substring("type:".length());
				byte[] xml = new byte[len];
				in.readFully(xml);
				for (byte[] reply : answer(type, new String(xml, StandardCharsets.UTF_8))) {
					out.write(reply);
					out.flush();
				}
			}
		} catch (Exception e) {
			// the app hung up
		}
	}

	private List<byte[]> answer(String type, String xml) {
		CameraPeer camera = cameras.get(String.valueOf(tag(xml, "destUUID")));
		switch (type) {
		case "UpdateDevInfo":
			return List.of(status("MsgResponse1", 0, ""));
		case "Heartbeat":
			return List.of(status("Heartbeat", 0, ""));
		case "UpdateP2pRet":
			return List.of(status("MsgResponse", 0, ""));
		case "P2pRequest2":
			return List.of(status("P2pResponse3", 0, ""));
		case "P2pRequest":
			if (camera == null) {
				return List.of(status("P2pResponse1", 10, ""));
			}
			if (camera.busy(intTag(xml, "sessionId"))) {
				return List.of(status("P2pResponse1", 41, ""));
			}
			camera.expect(intTag(xml, "sessionId"));
			String at = "<remoteIP>127.0.0.1</remoteIP><remotePort>" + camera.port() + "</remotePort>"
					+ "<localIP>127.0.0.1</localIP><localPort>" + camera.port() + "</localPort>"
					+ "<step>0</step><natType>FC</natType>";
			return List.of(status("P2pResponse1", 0, ""), status("P2pResponse2", 0, at));
		case "RelayRequest":
			if (camera == null) {
				return List.of(status("RelayResponse1", 10, ""));
			}
			if (intTag(xml, "enable") != 1) {
				return List.of(status("RelayResponse1", 0, ""));
			}
			return List.of(status("RelayResponse1", 0, ""), status("RelayResponse", 0,
					"<relayIP>127.0.0.1</relayIP><relayPort>" + relay.port() + "</relayPort>"));
		case "P2pClose":
			if (camera != null) {
				camera.end(intTag(xml, "sessionId"));
			}
			return Collections.emptyList();
		default:
			return Collections.emptyList();
		}
	}

	private static byte[] status(String root, int code, String more) {
		return frame(root, "<" + root + "><statusCode>" + code + "</statusCode><statusStr>"
				+ (code == 0 ? "success" : "failure") + "</statusStr>" + more + "</" + root + ">");
	}

	/** One framed message: "len:N\ntype:T\n" then the N bytes of the XML document. */
	static byte[] frame(String type, String body) {
		byte[] xml = (HEAD + body).getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(("len:" + xml.length + "\ntype:" + type + "\n").getBytes(StandardCharsets.UTF_8));
		out.writeBytes(xml);
		return out.toByteArray();
	}

	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : null;
	}

	static int intTag(String xml, String name) {
		try {
			return Integer.parseInt(tag(xml, name));
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder s = new StringBuilder();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				throw new EOFException();
			}
			s.append((char) c);
		}
		return s.toString();
	}

	@Override
	public void close() throws IOException {
		server.close();
		relay.close();
		for (Socket client : clients) {
			client.close();
		}
	}
}
