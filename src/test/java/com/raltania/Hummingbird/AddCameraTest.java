package com.raltania.Hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.camera.CameraManager;
import com.raltania.family.utils.TimeUtil;
import com.raltania.qr_codescan.MipcaActivityCapture;
import com.raltania.standin.camera.WifiProvisioning;
import com.raltania.standin.cloud.CloudServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Add a camera from the list by QR scan, by typed serial, and by Wi-Fi provisioning. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {
	private AppRun run;
	private String userId;
	/**
	 * Kept across scanner() calls in one test, so a second or third scan starts from the same list
	 * screen instead of logging in again.
	 */
	private CarmerasActivity list;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		// The value addUser returns is later compared with a device's owner to show that the
		// device was linked to this account.
		userId = run.addAccount();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void scansAnOnlineCameraAndLinksIt() throws Exception {
		// The name set on the cloud's device is the one the list row must show once the device is
		// linked.
		run.cloud.device("0A0702AC3564").name = "Porch";
		ShadowMediaPlayer[] beep = new ShadowMediaPlayer[1];
		// Captures the shadow of the player the scanner creates for its beep, so the test can
		// check later that it played.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = shadow);
		MipcaActivityCapture qd = scanner();

		// Without the flash feature the light button would have nothing to switch.
		shadowOf(run.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		TextView status = (TextView) qd.findViewById(R.id.status_tv);
		qd.findViewById(R.id.light_status).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.get().getCamera().getParameters().getFlashMode());
		// After the torch goes on, the label shows the off text, offering to turn it off again.
		assertEquals(qd.getString(R.string.off), status.getText().toString());
		qd.findViewById(R.id.light_status).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraManager.get().getCamera().getParameters().getFlashMode());

		// A JSON code with an SN key. The serial matches the online device that the cloud already
		// holds.
		show("{\"Model\":\"DS9111HK\",\"SN\":\"0A0702AC3564\",\"VER\":\"v09-02-03-52\",\"MAC\":\"8419EED91D11\"}");
		AppRun.await(qd::isFinishing);
		assertEquals(ShadowMediaPlayer.State.STARTED, beep[0].getState());
		// The successful scan also vibrates for 200 ms.
		assertEquals(200L, shadowOf(run.app.getSystemService(Vibrator.class)).getMilliseconds());
		assertEquals(qd.getString(R.string.re_su), ShadowToast.getTextOfLatestToast());
		assertEquals(userId, run.cloud.device("0A0702AC3564").owner);

		// Advances the main looper's clock by 30 seconds so that delayed work posted on it runs
		// before the rows are counted.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		// Header views are subtracted, so exactly one row must be a camera.
		AppRun.await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("Porch", ((TextView) row.findViewById(R.id.camera_type)).getText().toString());
	}

	@Test
	public void scannedOfflineCameraGoesToWifiSetupAndOtherCodesFail() throws Exception {
		// Marking the device offline should send the app to Wi-Fi setup instead of linking it.
		run.cloud.device("0A0702AC3565").online = 0;
		MipcaActivityCapture qd = scanner();
		// The same kind of data as key:value pairs rather than JSON. It still yields the serial,
		// as the extras checked below show.
		show("Model:DS9111HK,SN:0A0702AC3565,VER:v09");
		Intent cool = run.awaitStarted(CoolConnectActivity.class);
		// Type 0 and the scanned serial are passed on to the Wi-Fi setup screen.
		assertEquals(0, cool.getIntExtra(CoolConnectActivity.RV_TYPE, -1));
		assertEquals("0A0702AC3565", cool.getStringExtra(CoolConnectActivity.IPC_SN));
		// No link is made while the camera is offline.
		assertEquals(0, run.cloud.hits("deviceLink"));
		// Pauses the scanner before the next scanner() opens a new one, as the system would when
		// leaving it.
		AppRun.leave(qd);

		MipcaActivityCapture again = scanner();
		show("https://example.org/not-a-camera");
		AppRun.await(() -> again.getString(R.string.scan_no_f).equals(ShadowToast.getTextOfLatestToast()));
		AppRun.leave(again);

		MipcaActivityCapture word = scanner();
		// Clears the toasts first. Otherwise the scan_no_f toast left by the previous scan would
		// satisfy the wait at once.
		ShadowToast.reset();
		show("SNOW");
		AppRun.await(() -> word.getString(R.string.scan_no_f).equals(ShadowToast.getTextOfLatestToast()));
		// Across the three scans, the cloud's deviceAuthorizeBySN was reached exactly once.
		assertEquals(1, run.cloud.hits("deviceAuthorizeBySN"));
	}

	@Test
	public void typedSerialIsRegisteredAndLinked() throws Exception {
		// The device exists and is online by default. Only the offline case is set explicitly in
		// these tests.
		run.cloud.device("SN-TYPED-1");
		MipcaActivityCapture qd = scanner();
		qd.findViewById(R.id.munual_input).performClick();
		AppRun.leave(qd);
		CameraAdd add = run.follow(CameraAdd.class);
		EditText serial = (EditText) add.findViewById(R.id.sn_et);

		// A serial of only spaces counts as empty.
		serial.setText("   ");
		add.findViewById(R.id.next).performClick();
		assertEquals(add.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());

		// The lower-case input still links the device stored in upper case.
		serial.setText("sn-typed-1");
		add.findViewById(R.id.next).performClick();
		AppRun.await(add::isFinishing);
		assertEquals(add.getString(R.string.re_su), ShadowToast.getTextOfLatestToast());
		assertEquals(userId, run.cloud.device("SN-TYPED-1").owner);
		// The scanner that led to the manual entry also finishes once the camera is added.
		assertTrue(qd.isFinishing());
	}

	@Test
	public void typedSerialWhoseLiveCheckFailsShowsTheFailure() throws Exception {
		run.cloud.device("SN-TYPED-2");
		// Replaces the cloud's isLiveDevice answer with an empty 503, so the check made after Next
		// fails.
		run.cloud.route("isLiveDevice", "GET", CloudServer.P + "/app/device/([^/]+)/isLiveDevice", null, true, c -> {
			c.status = 503;
			return "";
		});
		// Logs in and opens the list first, as a real start does, then opens the add screen
		// directly without the scanner.
		run.openList();
		CameraAdd add = run.open(CameraAdd.class, new Intent(run.app, CameraAdd.class));
		((EditText) add.findViewById(R.id.sn_et)).setText("SN-TYPED-2");
		add.findViewById(R.id.next).performClick();
		AppRun.await(() -> add.getString(R.string.re_fail).equals(ShadowToast.getTextOfLatestToast()));
		// On failure the add screen stays open for another attempt.
		assertFalse(add.isFinishing());
	}

	@Test
	public void wifiSetupSendsTheNetworkAndLinksTheCameraOnceOnline() throws Exception {
		run.cloud.device("SN-NEW-1").online = 0;
		// Robolectric shows a connected Wi-Fi network with the SSID HomeNet, so the setup screen
		// can fill in the current network.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(run.app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf(run.app.getSystemService(WifiManager.class)).setConnectionInfo(info);

		try (WifiProvisioning camera = new WifiProvisioning(run.cloud, "SN-NEW-1", "HomeNet", "pass1234")) {
			MipcaActivityCapture qd = scanner();
			qd.findViewById(R.id.munual_input).performClick();
			AppRun.leave(qd);
			CameraAdd add = run.follow(CameraAdd.class);
			((EditText) add.findViewById(R.id.sn_et)).setText("SN-NEW-1");
			add.findViewById(R.id.next).performClick();
			// The device is offline, so Next leads to the Wi-Fi setup screen, which is opened with
			// the intent the app started.
			Intent started = run.awaitStarted(CoolConnectActivity.class);
			AppRun.leave(add);
			CoolConnectActivity cool = run.open(CoolConnectActivity.class, started);
			TextView ssid = (TextView) cool.findViewById(R.id.ssid);
			assertEquals("HomeNet", ssid.getText().toString());

			// An empty SSID is refused before anything is sent.
			ssid.setText("");
			cool.findViewById(R.id.send).performClick();
			assertEquals(cool.getString(R.string.ssid_empty), ShadowToast.getTextOfLatestToast());

			ssid.setText("HomeNet");
			((EditText) cool.findViewById(R.id.password)).setText("pass1234");
			cool.findViewById(R.id.send).performClick();
			AppRun.await(() -> run.cloud.device("SN-NEW-1").online == 1);
			// Along with the network, the app sends its GMT time zone string.
			assertEquals(TimeUtil.getGmtTimeZone(cool), camera.timeZone);
			AppRun.await(() -> {
				// Each poll also moves the clock forward one second, so the setup screen's delayed
				// checks run until it finishes.
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				return cool.isFinishing();
			});
			assertEquals(cool.getString(R.string.re_su), ShadowToast.getTextOfLatestToast());
			assertEquals(userId, run.cloud.device("SN-NEW-1").owner);
			// A successful setup finishes the add and scanner screens as well as the setup screen.
			assertTrue(add.isFinishing() && qd.isFinishing());
		}
	}

	/** From the list's add entry through the explanation to the scanner, whose preview surface is then made. */
	private MipcaActivityCapture scanner() throws InterruptedException {
		if (list == null) {
			list = run.openList();
		}
		// Reports a 200 ms duration with no preparation delay for any media the app loads, so the
		// beep player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo(200, 0));
		list.findViewById(R.id.right_iv).performClick();
		AddCameraExplain explain = run.follow(AddCameraExplain.class);
		button((ViewGroup) explain.findViewById(android.R.id.content)).performClick();
		MipcaActivityCapture qd = run.follow(MipcaActivityCapture.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) qd.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		// Iterates over a copy because a callback may add or remove callbacks while it runs.
		// Calling surfaceCreated stands in for the system creating the preview surface.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		return qd;
	}

	/** The explanation's one button, the one that goes on to the scanner. */
	private static View button(ViewGroup group) {
		// Searches depth-first in child order and returns the first Button found, or null when
		// there is none.
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			View found = v instanceof Button ? v : v instanceof ViewGroup ? button((ViewGroup) v) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Holds a QR code of this text before the phone camera: its next preview frame (NV21) shows it. */
	private static void show(String text) throws Exception {
		Camera camera = CameraManager.get().getCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A square three quarters of the shorter side. For a 640x480 preview the code is 360
		// pixels wide.
		int side = Math.min(size.width, size.height) * 3 / 4;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 is a full-size Y plane followed by interleaved chroma at half the size: 640*480*3/2
		// is 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// The Y plane is white (255), and chroma 128 makes the whole frame grey-scale.
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		// Centres the code. At 640x480 it starts at column 140 and row 60.
		int left = (size.width - side) / 2, top = (size.height - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					// Only the luminance of dark modules is set, to black (0).
					frame[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		// Delivers the frame through the camera's preview callback, as a real preview frame would
		// arrive.
		shadowOf(camera).invokePreviewCallback(frame);
	}
}
