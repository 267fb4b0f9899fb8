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

import com.raltania.server.HeartBeatService;
import com.raltania.util.Contants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.zenroro.simplecache.ACache;

/** AllCamera logs in to the stored server, sends the heartbeat and opens the camera list. */
@RunWith(RobolectricTestRunner.class)
public class AllCameraTest {
	private AppRun run;
	private Application app;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		// The Application is kept so started activities and services can be drained from its
		// shadow.
		app = run.app;
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void logsInAndListsTheUsersCameras() throws Exception {
		run.addAccount();
		// Two devices belong to the phone's account. The third, owned by another user, must not
		// appear in the list.
		run.cloud.addDevice(run.email, "SN-A", "Hall").online = 1;
		run.cloud.addDevice(run.email, "SN-B", "Garden").online = 0;
		run.cloud.addDevice("someone@else", "SN-C", "Other");
		Robolectric.buildActivity(AllCamera.class).setup();
		Intent list = run.awaitStarted(CarmerasActivity.class);
		// Exactly one heartBeat reached the cloud once login led to the list.
		assertEquals(1, run.cloud.hits("heartBeat"));
		assertTrue(Contants.USER_ONLINE);
		boolean heartBeat = false;
		// Drains every started service, because the heartbeat service may not be the first one
		// started.
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null;) {
			heartBeat |= s.getComponent().getClassName().equals(HeartBeatService.class.getName());
		}
		assertTrue(heartBeat);

		CarmerasActivity cameras = run.open(CarmerasActivity.class, list);
		ListView rows = (ListView) cameras.findViewById(android.R.id.list);
		// Header views are subtracted, so only the two devices of this account count as rows.
		AppRun.await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2);
		View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("Hall", ((TextView) first.findViewById(R.id.camera_type)).getText().toString());
		// An online device (online = 1) shows the light_on text, and an offline one (online = 0)
		// shows light_off.
		assertEquals(cameras.getString(R.string.light_on), ((TextView) first.findViewById(R.id.time_off_line)).getText().toString());
		View second = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
		assertEquals(cameras.getString(R.string.light_off), ((TextView) second.findViewById(R.id.time_off_line)).getText().toString());
	}

	@Test
	public void refusedLoginShowsRetryAndATapLogsInAgain() throws Exception {
		// The user exists with another password, so the login AllCamera makes is refused.
		run.cloud.addUser(run.email, "not-the-phones-password");
		AllCamera start = Robolectric.buildActivity(AllCamera.class).setup().get();
		View retry = start.findViewById(R.id.try_again);
		AppRun.await(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, start.findViewById(R.id.msg).getVisibility());
		// A refused login sends no heartbeat.
		assertEquals(0, run.cloud.hits("heartBeat"));

		// Adds the account with the password the app uses, so the next attempt succeeds.
		run.addAccount();
		retry.performClick();
		run.awaitStarted(CarmerasActivity.class);
		assertEquals(1, run.cloud.hits("heartBeat"));
	}

	@Test
	public void withoutAStoredServerItAsksWhichOneAndLogsInToNone() throws Exception {
		// Without a stored server URL, the app shows a server choice dialog instead of logging in.
		ACache.get(app).remove(Contants.SERVER_URL);
		Robolectric.buildActivity(AllCamera.class).setup();
		Dialog choice = ShadowDialog.getLatestDialog();
		assertTrue(choice.isShowing());
		assertTrue(choice.findViewById(R.id.text_bj) instanceof TextView);
		// A fixed wait of about one second (50 rounds of 20 ms) while the looper runs. The test
		// checks that nothing happens, so there is no condition to await.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals(0, run.cloud.hits("login"));
		// Nothing was started, not even the camera list.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
