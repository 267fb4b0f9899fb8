package com.raltania.standin.p2p;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Stand-in for the camera's P2P peer: a UDP socket on 127.0.0.1 that answers the UdpConnectReq of
 * sessions the P2P server announced (unless udpRefused), then sends a P2pHeartbeat each second, and
 * once the app's heartbeat comes back streams its video as interleaved RTP frames (the framing
 * SKLCtt assembles). The relay stand-in takes the same stream through stream(). The app's talk-back
 * audio (interleaved channel 2: "$", 2, sequence, four-byte length, PCM), over UDP or the relay, is
 * kept and read with heard().
 */
public class CameraPeer implements Closeable {
	/** 25 frames a second, one I frame a second, at most five minutes a stream. */
	private static final int FRAME_MS = 40, GOP = 25, MAX_FRAMES = 7500, PACKET = 400;

	public final String uuid;
	public volatile boolean udpRefused;
	private final DatagramSocket socket;
	/** Session IDs the P2P server announced, and those already streaming over UDP. */
	private final Set<Integer> sessions = ConcurrentHashMap.newKeySet();
	private final Set<Integer> streaming = ConcurrentHashMap.newKeySet();
	private volatile boolean closed;
	private final ByteArrayOutputStream audio = new ByteArrayOutputStream();

	public CameraPeer(String uuid) throws Exception {
		this.uuid = uuid;
		socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
		daemon(this::receive);
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** The P2P server tells the camera of a session an app asked for. */
	void expect(int sessionId) {
		sessions.add(sessionId);
	}

	void end(int sessionId) {
		sessions.remove(sessionId);
	}

	/** True while a session other than this one is open: the camera streams to one app at a time. */
	boolean busy(int sessionId) {
		return sessions.stream().anyMatch(s -> s != sessionId);
	}

	private void receive() {
		byte[] buf = new byte[4096];
		while (!closed) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				String msg = new String(buf, 0, packet.getLength(), StandardCharsets.UTF_8);
				int session = P2pServer.intTag(msg, "sessionId");
				SocketAddress app = packet.getSocketAddress();
				if (hear(Arrays.copyOf(buf, packet.getLength()))) {
					continue;
				}
				if (!sessions.contains(session)) {
					continue;
				}
				if (msg.contains("type:UdpConnectReq") && !udpRefused) {
					send(P2pServer.frame("UdpConnectResp", "<UdpConnectResp><sessionId>" + session
							+ "</sessionId><uuid>" + uuid + "</uuid></UdpConnectResp>"), app);
					daemon(() -> heartbeat(session, app));
				} else if (msg.contains("type:P2pHeartbeat") && streaming.add(session)) {
					daemon(() -> stream(p -> send(p, app), () -> sessions.contains(session)));
				}
			} catch (Exception e) {
				// closed, or one bad datagram
			}
		}
	}

	/** Keeps the PCM of an audio packet from the app; false for anything else. */
	boolean hear(byte[] packet) {
		if (packet.length < 8 || packet[0] != '$' || packet[1] != 2) {
			return false;
		}
		int len = ByteBuffer.wrap(packet, 4, 4).getInt();
		synchronized (audio) {
			audio.write(packet, 8, Math.min(len, packet.length - 8));
		}
		return true;
	}

	/** The talk-back audio the app has sent so far. */
	public byte[] heard() {
		synchronized (audio) {
			return audio.toByteArray();
		}
	}

	private void heartbeat(int session, SocketAddress app) {
		byte[] beat = P2pServer.frame("P2pHeartbeat", "<P2pHeartbeat><sessionId>" + session
				+ "</sessionId><uuid>" + uuid + "</uuid><Status><statusCode>0</statusCode>"
				+ "<statusStr>success</statusStr></Status></P2pHeartbeat>");
		for (int i = 0; i < MAX_FRAMES / GOP && sessions.contains(session) && !closed; i++) {
			send(beat, app);
			pause(1000);
		}
	}

	/** Sends the interleaved RTP packets of frame after frame while running holds. */
	void stream(Consumer<byte[]> out, BooleanSupplier running) {
		long seq = 0;
		for (int n = 0; n < MAX_FRAMES && running.getAsBoolean() && !closed; n++) {
			for (byte[] packet : packets(n, seq)) {
				out.accept(packet);
				seq++;
			}
			pause(FRAME_MS);
		}
	}

	/** The video payload of frame n. */
	public static byte[] payload(int n) {
		// Each frame's payload is just the ASCII text "frame n;" repeated until it reaches at
		// least 900 bytes, not encoded video, although packets() labels it with RTP payload type
		// 33, which the RTP audio/video profile assigns to MPEG-2 transport streams.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (out.size() < 900) {
			out.writeBytes(("frame " + n + ";").getBytes(StandardCharsets.US_ASCII));
		}
		return out.toByteArray();
	}

	/**
	 * Frame n as interleaved RTP: "$", channel 0, length, the RTP header (version 2, extension,
	 * payload type 33, marker on the last packet), then a 20-byte extension holding the 8-byte
	 * sequence number, frame type (1 = I, 2 = P), frame state (0 start, 1 middle, 2 end) and the
	 * tag of the frame's I frame.
	 */
	private static List<byte[]> packets(int n, long firstSeq) {
		byte[] payload = payload(n);
		List<byte[]> packets = new ArrayList<>();
		int count = (payload.length + PACKET - 1) / PACKET;
		for (int i = 0; i < count; i++) {
			int from = i * PACKET, len = Math.min(PACKET, payload.length - from);
			long seq = firstSeq + i;
			ByteBuffer b = ByteBuffer.allocate(4 + 12 + 20 + len);
			b.put((byte) '$').put((byte) 0).putShort((short) (12 + 20 + len));
			b.put((byte) 0x90).put((byte) ((i == count - 1 ? 0x80 : 0) | 33)).putShort((short) seq)
					.putInt(n * 3600 + 1).putInt(0);
			b.putShort((short) 0).putShort((short) 4).putLong(seq)
					.put((byte) (n % GOP == 0 ? 1 : 2)).put((byte) (i == 0 ? 0 : i == count - 1 ? 2 : 1))
					.putShort((short) 0).putInt(n / GOP + 1);
			b.put(payload, from, len);
			packets.add(b.array());
		}
		return packets;
	}

	private void send(byte[] data, SocketAddress to) {
		try {
			socket.send(new DatagramPacket(data, data.length, to));
		} catch (Exception e) {
			// the app went away
		}
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void close() {
		closed = true;
		socket.close();
	}
}
