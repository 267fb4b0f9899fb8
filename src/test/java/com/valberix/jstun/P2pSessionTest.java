/*
 * Runs a whole live-video session in one process: a CameraPeer and a P2pServer on loopback, stund
 * from NatDetectionTest, and SklNat set up with their addresses and the app and camera ids. SklNat
 * hands each received packet, with its channel name, to a listener that records the name and feeds
 * the data to SKLCtt, whose output is appended to frames. Tests check that the first FRAMES
 * payloads arrive whole and in order, which channels carried them, and the status codes of cross
 * responses. SklNat and SKLCtt come from static getters, so tearDown stops them along with the
 * servers after every test.
 */
package com.valberix.jstun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.raltania.standin.p2p.CameraPeer;
import com.raltania.standin.p2p.P2pServer;
import com.valberix.jctt.SKLCtt;
import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.bean.msg.NatRelayMessage;
import com.valberix.jstun.ibase.IMChannel;
import com.valberix.jstun.minterface.RouterCrossListener;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A live-video session through SklNat and SKLCtt as VideoActivity runs it: NAT detection against
 * stund, the signalling and relay stand-ins, and the camera peer stand-in streaming RTP frames.
 */
@RunWith(RobolectricTestRunner.class)
public class P2pSessionTest {
	private static final int FRAMES = 10;

	private CameraPeer camera;
	private P2pServer server;
	private SklNat nat;
	/**
	 * These collectors are written from session threads and read by the test thread, hence the
	 * concurrent set and queue and the lock on frames.
	 */
	private final Set<String> channels = ConcurrentHashMap.newKeySet();
	private final ByteArrayOutputStream frames = new ByteArrayOutputStream();
	private final BlockingQueue<Integer> crossCodes = new LinkedBlockingQueue<>();

	@BeforeClass
	public static void startStund() throws Exception {
		NatDetectionTest.startStund();
	}

	@AfterClass
	public static void stopStund() {
		NatDetectionTest.stund.destroy();
	}

	@Before
	public void setUp() throws Exception {
		camera = new CameraPeer("CAMERA-SN-1");
		server = new P2pServer(camera);
	}

	@After
	public void tearDown() throws Exception {
		// nat is assigned in start, which every test calls, so it is set by now.
		nat.stop();
		SKLCtt.getInstance().stop();
		server.close();
		camera.close();
	}

	@Test
	public void udpSessionReachesTheCameraAndCttOutputsWholeFrames() throws Exception {
		start(IMChannel.CHANNEL.P2P, camera.uuid);
		assertFirstFrames();
		// Status code 0 on the first cross response marks a successful crossing, and with channel
		// P2P only the p2p name carried data.
		assertEquals(Integer.valueOf(0), crossCodes.poll(1, TimeUnit.SECONDS));
		assertEquals(Set.of("p2p"), channels);
	}

	@Test
	public void relayCarriesTheFramesWhenTheCameraRefusesUdp() throws Exception {
		// With UDP refused by the camera and both channels allowed, only relay traffic is
		// expected.
		camera.udpRefused = true;
		start(IMChannel.CHANNEL.BOTH, camera.uuid);
		assertFirstFrames();
		assertEquals(Set.of("relay"), channels);
	}

	@Test
	public void cameraUnknownToTheServerEndsTheSessionAsDeviceOffline() throws Exception {
		start(IMChannel.CHANNEL.P2P, "NO-SUCH-CAMERA");
		// An unknown camera must yield a cross response with code 10 within 30 seconds, after
		// which nat reports that it is no longer alive.
		assertEquals(Integer.valueOf(10), crossCodes.poll(30, TimeUnit.SECONDS));
		assertFalse(nat.isAlive());
	}

	/** Starts a session to the camera ipc on the given channels, as VideoActivity does. */
	private void start(IMChannel.CHANNEL channel, String ipc) {
		SKLCtt ctt = SKLCtt.getInstance();
		// Output arrives on SKLCtt's own thread, so writes take the same frames lock that
		// assertFirstFrames reads under.
		ctt.setOnDataOutputListener(data -> {
			synchronized (frames) {
				frames.writeBytes(data);
			}
		});
		nat = SklNat.getIntsance(RuntimeEnvironment.getApplication());
		nat.setChannel(channel);
		nat.setP2pServer("127.0.0.1", server.port());
		nat.setStunServer("127.0.0.1", NatDetectionTest.stunPort);
		nat.setAppUuid("APP-UUID-1");
		nat.setIpcUuid(ipc);
		nat.addRouterCrossListener(new RouterCrossListener() {
			@Override
			public void onCrossResponse(NatCrossMessage msg) {
				crossCodes.add(msg.getStatusCode());
			}

			@Override
			public void onRelayResponse(NatRelayMessage msg) {
			}
		});
		// Each packet's channel name is recorded before SKLCtt sees it, so channels lists every
		// path that carried data.
		nat.addDateReceiveListener((name, data) -> {
			channels.add(name);
			ctt.receive(name, data);
		});
		ctt.start();
		nat.start();
	}

	/** The payloads SKLCtt hands out begin with the camera's first frames, whole and in order. */
	private void assertFirstFrames() throws Exception {
		ByteArrayOutputStream want = new ByteArrayOutputStream();
		for (int n = 0; n < FRAMES; n++) {
			want.writeBytes(CameraPeer.payload(n));
		}
		byte[] got = new byte[0];
		// Polls every 100 ms for at most 300 tries (30 s) until at least the expected byte count
		// has arrived; later frames may follow, as only the prefix is compared.
		for (int i = 0; i < 300 && got.length < want.size(); i++) {
			Thread.sleep(100);
			synchronized (frames) {
				got = frames.toByteArray();
			}
		}
		// copyOf pads a short capture with zeros, so too little data fails the comparison instead
		// of throwing.
		assertArrayEquals(want.toByteArray(), Arrays.copyOf(got, want.size()));
	}
}
