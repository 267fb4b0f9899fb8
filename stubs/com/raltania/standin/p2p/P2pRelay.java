package com.raltania.standin.p2p;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the P2P server's TCP relay: on 127.0.0.1 it speaks the relay messages (magic 0x1234,
 * payload length, command, code, two bytes each low byte first, then the payload). A login names the
 * app and the camera ("app\ncamera"); an OPEN command then starts the camera's stream as relay-stream
 * messages, until CLOSE or the app hangs up; stream messages from the app (talk-back audio) go to the camera.
 */
public class P2pRelay implements Closeable {
	private static final int MAGIC = 0x1234, LOGIN = 0x01, STREAM = 0x03, COMMAND = 0x04, RESPONSE = 0x0100;
	private static final int OK = 0, UNFOUND_DST = 0x05, TLV_OPEN = 0x01;

	private final Map<String, CameraPeer> cameras;
	private final ServerSocket server;

	P2pRelay(Map<String, CameraPeer> cameras) throws IOException {
		this.cameras = cameras;
		server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		CameraPeer.daemon(() -> {
			while (!server.isClosed()) {
				try {
					Socket client = server.accept();
					CameraPeer.daemon(() -> serve(client));
				} catch (IOException e) {
					// closed
				}
			}
		});
	}

	int port() {
		return server.getLocalPort();
	}

	private void serve(Socket client) {
		AtomicBoolean open = new AtomicBoolean();
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			CameraPeer camera = null;
			while (!server.isClosed()) {
				byte[] head = new byte[8];
				in.readFully(head);
				ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
				int magic = h.getShort() & 0xFFFF, len = h.getShort() & 0xFFFF, cmd = h.getShort() & 0xFFFF;
				byte[] payload = new byte[len];
				in.readFully(payload);
				if (magic != MAGIC) {
					return;
				}
				if (cmd == LOGIN) {
					String[] uuids = new String(payload, StandardCharsets.UTF_8).split("\n");
					camera = uuids.length == 2 ? cameras.get(uuids[1]) : null;
					send(out, LOGIN | RESPONSE, camera == null ? UNFOUND_DST : OK, new byte[0]);
				} else if (cmd == STREAM && camera != null) {
					camera.hear(payload);
				} else if (cmd == COMMAND && camera != null && len >= 2) {
					send(out, COMMAND | RESPONSE, OK, new byte[0]);
					if (payload[0] != TLV_OPEN) {
						open.set(false);
					} else if (open.compareAndSet(false, true)) {
						CameraPeer streamer = camera;
						CameraPeer.daemon(() -> streamer.stream(p -> send(out, STREAM, OK, p),
								() -> open.get() && !socket.isClosed()));
					}
				}
			}
		} catch (IOException e) {
			// the app hung up
		} finally {
			open.set(false);
		}
	}

	private static void send(OutputStream out, int cmd, int code, byte[] payload) {
		ByteBuffer b = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) MAGIC).putShort((short) payload.length).putShort((short) cmd).putShort((short) code);
		b.put(payload);
		synchronized (out) {
			try {
				out.write(b.array());
				out.flush();
			} catch (IOException e) {
				// the app hung up
			}
		}
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
