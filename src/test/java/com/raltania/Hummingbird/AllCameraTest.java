package com.raltania.Hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltania.family.utils.FamilyUtil;
import com.raltania.server.HeartBeatService;
import com.raltania.standin.cloud.CloudServer;
import com.raltania.util.Contants;
import com.raltania.util.WifiUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.zenroro.simplecache.ACache;

/** Job 1: AllCamera logs in to the stored server, sends the heartbeat and opens the camera list. */
@RunWith(RobolectricTestRunner.class)
public class AllCameraTest {
	private CloudServer cloud;
	private Application app;
	private String email, password;

	@Before
	public void setUp() throws Exception {
		cloud = CloudServer.start();
		app = RuntimeEnvironment.getApplication();
		String deviceId = new WifiUtil(app).getDeviceId(app);
		email = deviceId + "@HPC03.com";
		password = FamilyUtil.string2MD5(deviceId);
	}

	@After
	public void tearDown() {
		cloud.stop();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private Intent awaitStarted(Class<?> activity) throws InterruptedException {
		final Intent[] started = new Intent[1];
		await(() -> {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(activity.getName())) {
				started[0] = next;
			}
			return started[0] != null;
		});
		return started[0];
	}

	@Test
	public void logsInAndListsTheUsersCameras() throws Exception {
		cloud.addUser(email, password);
		cloud.addDevice(email, "SN-A", "Hall").online = 1;
		cloud.addDevice(email, "SN-B", "Garden").online = 0;
		cloud.addDevice("someone@else", "SN-C", "Other");
		ACache.get(app).put(Contants.SERVER_URL, cloud.url());
		Robolectric.buildActivity(AllCamera.class).setup();
		Intent list = awaitStarted(CarmerasActivity.class);
		assertEquals(1, cloud.hits("heartBeat"));
		assertTrue(Contants.USER_ONLINE);
		boolean heartBeat = false;
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null;) {
			heartBeat |= s.getComponent().getClassName().equals(HeartBeatService.class.getName());
		}
		assertTrue(heartBeat);

		CarmerasActivity cameras = Robolectric.buildActivity(CarmerasActivity.class, list).setup().get();
		ListView rows = (ListView) cameras.findViewById(android.R.id.list);
		await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2);
		View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("Hall", ((TextView) first.findViewById(R.id.camera_type)).getText().toString());
		assertEquals(cameras.getString(R.string.light_on), ((TextView) first.findViewById(R.id.time_off_line)).getText().toString());
		View second = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
		assertEquals(cameras.getString(R.string.light_off), ((TextView) second.findViewById(R.id.time_off_line)).getText().toString());
	}

	@Test
	public void refusedLoginShowsRetryAndATapLogsInAgain() throws Exception {
		cloud.addUser(email, "not-the-phones-password");
		ACache.get(app).put(Contants.SERVER_URL, cloud.url());
		AllCamera start = Robolectric.buildActivity(AllCamera.class).setup().get();
		View retry = start.findViewById(R.id.try_again);
		await(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, start.findViewById(R.id.msg).getVisibility());
		assertEquals(0, cloud.hits("heartBeat"));

		cloud.addUser(email, password);
		retry.performClick();
		awaitStarted(CarmerasActivity.class);
		assertEquals(1, cloud.hits("heartBeat"));
	}

	@Test
	public void withoutAStoredServerItAsksWhichOneAndLogsInToNone() throws Exception {
		ACache.get(app).remove(Contants.SERVER_URL);
		Robolectric.buildActivity(AllCamera.class).setup();
		Dialog choice = ShadowDialog.getLatestDialog();
		assertTrue(choice.isShowing());
		assertTrue(choice.findViewById(R.id.text_bj) instanceof TextView);
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
