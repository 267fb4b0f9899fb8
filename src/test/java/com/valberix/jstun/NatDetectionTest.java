package com.valberix.jstun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valberix.jstun.bean.RouterInfo;
import com.valberix.jstun.detection.NatDetection;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The first commit's NAT detection against Debian's stund on 127.0.0.1 with 127.0.0.2 as its second address. */
public class NatDetectionTest {
	public static Process stund;
	public static int stunPort;

	/** Starts stund on two free ports of 127.0.0.1 and 127.0.0.2 and waits until it holds them. */
	public static void startStund() throws Exception {
		do {
			try (DatagramSocket probe = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0))) {
				stunPort = probe.getLocalPort();
			}
		} while (stunPort >= 65535 || !free(stunPort + 1));
		stund = new ProcessBuilder("/usr/sbin/stund", "-h", "127.0.0.1", "-a", "127.0.0.2",
				"-p", "" + stunPort, "-o", "" + (stunPort + 1))
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		for (int i = 0; i < 100 && free(stunPort + 1); i++) {
			Thread.sleep(20);
		}
	}

	/** True while port is not yet bound on 127.0.0.2. */
	private static boolean free(int port) {
		// The bind succeeds only while no other socket holds the port, so a failure means stund
		// has it; the probe closes at once.
		try (DatagramSocket probe = new DatagramSocket(new InetSocketAddress("127.0.0.2", port))) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		startStund();
	}

	@AfterClass
	public static void tearDown() {
		stund.destroy();
	}

	@Test
	public void stundOnLoopbackGivesAnOpenType() throws Exception {
		RouterInfo info = new RouterInfo();
		NatDetection detection = new NatDetection(info);
		CountDownLatch done = new CountDownLatch(1);
		detection.setOnDetectionFinished(done::countDown);
		detection.setStunServer("127.0.0.1", stunPort);
		detection.startDetection();

		// The finish callback counts the latch down; the wait is bounded at 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertFalse(info.getErrorReason(), info.isError());
		// no NAT on loopback: the reply from the second address and port gets through
		assertTrue(info.getRouterTypeName(), info.getRouterType() == RouterInfo.ROUTER_TYPE_OPEN_ACCESS
				|| info.getRouterType() == RouterInfo.ROUTER_TYPE_FULL_CONE);
		assertEquals(InetAddress.getByName("127.0.0.1"), info.getPublicIP());
		// Without NAT the mapped port equals the local one.
		assertEquals(info.getLocalPort(), info.getPublicPort());
	}
}
