package com.raltania.Hummingbird;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raltania.family.utils.FamilyUtil;
import com.raltania.standin.cloud.CloudServer;
import com.raltania.standin.p2p.CameraPeer;
import com.raltania.standin.p2p.P2pServer;
import com.raltania.util.Contants;
import com.raltania.util.WifiUtil;
import com.valberix.jstun.NatDetectionTest;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.zenroro.simplecache.ACache;

/**
 * The start command (README), not a test of the suite: starts the stand-ins on 127.0.0.1 (and stund on free
 * ports of 127.0.0.1 and 127.0.0.2, as NatDetectionTest does), stores the stand-in
 * cloud's address as the app's server setting, starts AllCamera under Robolectric and prints each screen it
 * reaches with its visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CloudServer cloud = CloudServer.start();
		CameraPeer peer = new CameraPeer("SN-DEMO-1");
		P2pServer p2p = new P2pServer(peer);
		try {
			NatDetectionTest.startStund();
			Contants.VIDEO_LOCAL_ADDRESS = InetAddress.getLoopbackAddress();
			// Tells the cloud which P2P host and port and which STUN host and port to hand to the
			// app.
			cloud.setServers("127.0.0.1", String.valueOf(p2p.port()), "127.0.0.1", String.valueOf(NatDetectionTest.stunPort));
			// The user's name and its string2MD5 password are built from the device id that
			// WifiUtil gives the app on this run.
			String deviceId = new WifiUtil(app).getDeviceId(app);
			cloud.addUser(deviceId + "@HPC03.com", FamilyUtil.string2MD5(deviceId));
			cloud.addDevice(deviceId + "@HPC03.com", "SN-DEMO-1", "Living room");
			cloud.addEvent("SN-DEMO-1", "SoundDetection", java.time.OffsetDateTime.now().minusHours(1), 0x3060a0);
			cloud.addEvent("SN-DEMO-1", "CameraOnLine", java.time.OffsetDateTime.now().minusMinutes(5), 0x40a060);
			ACache.get(app).put(Contants.SERVER_URL, cloud.url());
			System.out.println("stand-in cloud at " + cloud.url() + ", P2P server at 127.0.0.1:" + p2p.port()
					+ ", stund at 127.0.0.1:" + NatDetectionTest.stunPort);

			Activity screen = Robolectric.buildActivity(AllCamera.class).setup().get();
			String shown = "";
			// 300 rounds with a 20 ms sleep give the app at least six seconds of real time to
			// reach its screens.
			for (int i = 0; i < 300; i++) {
				StringBuilder text = new StringBuilder("== " + screen.getClass().getSimpleName() + ":");
				collect(screen.getWindow().getDecorView(), text);
				// Printing only when the text changes keeps unchanged screens out of the output.
				if (!text.toString().equals(shown)) {
					System.out.println(shown = text.toString());
				}
				ShadowLooper.idleMainLooper();
				Intent next = shadowOf(app).getNextStartedActivity();
				// Activity intents with no component, and those whose class name starts with
				// android, are not followed.
				if (next != null && next.getComponent() != null && !next.getComponent().getClassName().startsWith("android")) {
					// The new screen is built and set up with the started intent; the previous
					// screen is left as it is.
					screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
							.setup().get();
				}
				Thread.sleep(20);
			}
		} finally {
			// stund can be null if startStund failed before launching it.
			if (NatDetectionTest.stund != null) {
				NatDetectionTest.stund.destroy();
			}
			p2p.close();
			peer.close();
			cloud.stop();
		}
	}

	private static void collect(View view, StringBuilder text) {
		// An invisible view hides its whole subtree, so its children are never visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			// Items are built from the adapter with no view to reuse, so rows not yet laid out
			// still contribute their text.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, list), text);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
