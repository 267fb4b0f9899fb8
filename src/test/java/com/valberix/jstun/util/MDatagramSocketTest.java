/*
 * Repeats 20 times: open an MDatagramSocket on a free port, start its receive loop, close it after
 * 20 ms and bind a fresh DatagramChannel to the same port, which throws if the port is still held.
 */
package com.valberix.jstun.util;

import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;

import org.junit.Test;

/** The UDP socket of NAT detection and hole punching, with its own receive loop. */
public class MDatagramSocketTest {
	/**
	 * NAT detection closes its socket while the receive loop waits in receive(), and the hole punching binds the
	 * detected port right after (MutiPortChannel.addDetectionPort): the port must be free once close returns.
	 */
	@Test
	public void closingWhileTheLoopReceivesFreesThePortForTheNextBind() throws Exception {
		for (int i = 0; i < 20; i++) {
			MDatagramSocket socket = new MDatagramSocket();
			int port = socket.getLocalPort();
			socket.start();
			Thread.sleep(20);
			socket.close();
			try (DatagramChannel next = DatagramChannel.open()) {
				next.socket().bind(new InetSocketAddress(port));
			}
		}
	}
}
