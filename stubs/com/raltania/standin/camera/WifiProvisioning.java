package com.raltania.standin.camera;

import com.raltania.standin.cloud.CloudServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.StandardProtocolFamily;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a new camera's Wi-Fi provisioning listener. The phone sends datagrams to port 8888 whose
 * payload is their own destination address: the prefix, a counter rising from 16, then two characters of
 * "ssid\npassword+hh:mm" (the phone's time zone), the last address closed by the end mark 0x04. The camera
 * rebuilds the text from a full run of counters; when it names the network the camera can see, with its
 * password, the camera joins it: the cloud then reports it online, and it answers "SKY" on the phone's
 * reply port 6000. In a run the prefix is 127 (Contants.MULTICAST_PREFIX), so the datagrams come over
 * loopback, to addresses of 127/8; hence it listens on the port at the IPv4 wildcard address.
 */
public class WifiProvisioning implements Closeable {
	public static final int PORT = 8888, REPLY_PORT = 6000, FIRST = 16, END = 0x04;

	private final CloudServer cloud;
	private final String sn, networkSsid, networkPassword;
	private final DatagramChannel channel;
	/** The two characters of each counter heard since the last full run. */
	private final Map<Integer, byte[]> pairs = new ConcurrentHashMap<>();
	/** What the camera joined with; null until it has. */
	public volatile String ssid, password, timeZone;

	/** The camera sn, in reach of one network: networkSsid with networkPassword. */
	public WifiProvisioning(CloudServer cloud, String sn, String networkSsid, String networkPassword) throws IOException {
		this.cloud = cloud;
		this.sn = sn;
		this.networkSsid = networkSsid;
		this.networkPassword = networkPassword;
		channel = DatagramChannel.open(StandardProtocolFamily.INET);
		channel.setOption(StandardSocketOptions.SO_REUSEADDR, true);
		channel.bind(new InetSocketAddress(PORT));
		Thread t = new Thread(this::listen, "wifi-provisioning " + sn);
		t.setDaemon(true);
		t.start();
	}

	private void listen() {
		ByteBuffer buf = ByteBuffer.allocate(64);
		try {
			while (ssid == null) {
				buf.clear();
				channel.receive(buf);
				if (buf.position() == 4) {
					pairs.put(buf.get(1) & 0xff, new byte[] { buf.get(2), buf.get(3) });
					String text = text();
					if (text != null) {
						pairs.clear();
						join(text);
					}
				}
			}
		} catch (IOException closed) {
		}
	}

	/** The text of a full run of counters from FIRST to the end mark, or null while one is missing. */
	private String text() {
		StringBuilder sb = new StringBuilder();
		for (int n = FIRST;; n++) {
			byte[] pair = pairs.get(n);
			if (pair == null) {
				return null;
			}
			for (byte b : pair) {
				if (b == END) {
					return sb.toString();
				}
				sb.append((char) (b & 0xff));
			}
		}
	}

	private void join(String text) throws IOException {
		int nl = text.indexOf('\n'), tz = text.length() - "+hh:mm".length();
		if (nl < 0 || tz < nl + 1 || !text.substring(0, nl).equals(networkSsid)
				|| !text.substring(nl + 1, tz).equals(networkPassword)) {
			return;
		}
		timeZone = text.substring(tz);
		password = text.substring(nl + 1, tz);
		cloud.device(sn).online = 1;
		ssid = text.substring(0, nl);
		byte[] reply = ("SKY " + sn).getBytes(StandardCharsets.UTF_8);
		channel.send(ByteBuffer.wrap(reply), new InetSocketAddress(InetAddress.getLoopbackAddress(), REPLY_PORT));
	}

	@Override
	public void close() throws IOException {
		channel.close();
	}
}
