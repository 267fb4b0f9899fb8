/*
 * Robolectric tests that drive the camera record-schedule screens against run.cloud and check the
 * results both on screen and in the schedule the camera stores. Each test gets its own AppRun,
 * built in setUp and stopped in tearDown. openSchedules goes from a new account and camera through
 * CameraSettings to the schedule list. The other helpers open a row in RecordSaveActivity, set
 * times in the picker dialog, pick repeat or camera rows, and tap a row's switch. cameraSchedule
 * reads the stored XML straight from the camera handler, without going through the app.
 */
package com.raltania.Hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;


import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.standin.camera.CameraStandIn;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The record schedules of a camera, listed from its API, edited and switched. */
@RunWith(RobolectricTestRunner.class)
public class RecordScheduleTest {
	/**
	 * Serial of the one camera these tests add; the settings intent, every schedule request and
	 * the sdCard changes all go through it.
	 */
	private static final String SN = "SN-A";
	private AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** From the camera list to the camera's settings, as VideoActivity's settings icon opens them. */
	private NewRecordScheduleActivity openSchedules() throws Exception {
		run.addAccount();
		// The device is registered under the account's email before the list opens.
		run.cloud.addDevice(run.email, SN, "Hall");
		run.openList();
		Intent settings = new Intent(run.app, CameraSettings.class);
		settings.putExtra(VideoActivity.IPC_TYPE, "Hall");
		settings.putExtra(VideoActivity.IPC_SN, SN);
		// The extras use VideoActivity's keys, with device kind 1.
		settings.putExtra(VideoActivity.IPC_DKIND, 1);
		// Clicking the recordSchedule entry starts the list activity, and follow picks up that
		// started activity.
		run.open(CameraSettings.class, settings).findViewById(R.id.recordSchedule).performClick();
		return run.follow(NewRecordScheduleActivity.class);
	}

	private static ListView rows(Activity a) {
		return (ListView) a.findViewById(R.id.schedule_list);
	}

	private static View row(Activity a, int i) {
		ListView rows = rows(a);
		// Builds a fresh row from the adapter with no recycled view, so it works even before the
		// list is laid out.
		return rows.getAdapter().getView(i, null, rows);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private RecordSaveActivity edit(Activity list, int i) throws Exception {
		// The position and the id are both i.
		rows(list).performItemClick(row(list, i), i, i);
		return run.follow(RecordSaveActivity.class);
	}

	private static void setTime(RecordSaveActivity editor, int layout, int hour, int minute) {
		editor.findViewById(layout).performClick();
		TimePicker picker = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.timePicker);
		picker.setHour(hour);
		picker.setMinute(minute);
		// The dialog is cancelled rather than confirmed, yet the later 08:00-09:30 assertions show
		// the picked time still applies.
		ShadowDialog.getLatestDialog().cancel();
	}

	/** Taps these rows of the dialog the layout opens, then leaves it as its back arrow does. */
	private static void choose(RecordSaveActivity editor, int layout, int... positions) {
		editor.findViewById(layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.repeat_list);
		for (int p : positions) {
			// Tapping rows 1 and 3 of the repeat list gives "Mon,Wed"; row 0 of the camera list
			// gives "All Cameras".
			list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
		}
		dialog.findViewById(R.id.left_iv).performClick();
		// Runs work posted while the dialog closes, before the caller reads the editor's labels.
		ShadowLooper.idleMainLooper();
	}

	private String cameraSchedule(String id) {
		return run.cloud.cameras.handle(SN, "GET", "/Custom/fmlExt/Schedule/" + id, null).body;
	}

	@Test
	public void listsEditsSavesAndSwitchesTheCamerasRecordSchedules() throws Exception {
		NewRecordScheduleActivity list = openSchedules();
		// Three rows show before anything is saved; after reopening, only the saved one comes
		// back.
		assertEquals(3, rows(list).getAdapter().getCount());
		RecordSaveActivity editor = edit(list, 0);
		// An unedited schedule starts as a one-time schedule.
		assertEquals(editor.getString(R.string.schedule_once), text(editor.getWindow().getDecorView(), R.id.repeat_value));
		setTime(editor, R.id.on_layout, 8, 0);
		setTime(editor, R.id.off_layout, 9, 30);
		choose(editor, R.id.repeat_layout, 1, 3);
		choose(editor, R.id.camera_layout, 0);
		assertEquals("Mon,Wed", text(editor.getWindow().getDecorView(), R.id.repeat_value));
		assertEquals("All Cameras", text(editor.getWindow().getDecorView(), R.id.cameras));
		editor.findViewById(R.id.left_iv).performClick();
		// Saving is asynchronous, so the test waits until the 9:30 end shows up in the camera's
		// XML as 09:30:00Z.
		AppRun.await(() -> cameraSchedule("1").contains("09:30:00Z"));
		// (?s) lets .* span newlines; days 1 and 3 must appear in that order, matching Mon and
		// Wed.
		assertTrue(cameraSchedule("1").matches("(?s).*<dayOfWeek>1</dayOfWeek>.*<dayOfWeek>3</dayOfWeek>.*"));

		// Robolectric doesn't deliver the editor's result on its own, so it is passed to the list
		// by hand.
		shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("08:00-09:30", text(row(list, 0), R.id.schedule_name));
		assertEquals("Mon,Wed", text(row(list, 0), R.id.repeat_time));

		// Reopening with the same intent reloads the list from the camera; the saved schedule is
		// its only row.
		NewRecordScheduleActivity again = run.open(NewRecordScheduleActivity.class, list.getIntent());
		AppRun.await(() -> rows(again).getAdapter().getCount() == 1);
		assertEquals("08:00-09:30", text(row(again, 0), R.id.schedule_name));
		tapSwitch(again, 0);
		// Turning the switch off must reach the camera as a disable status.
		AppRun.await(() -> cameraSchedule("1").contains("<status>disable</status>"));
	}

	@Test
	public void aScheduleStartingAtHalfPastMidnightOpensItsTimeInThePicker() throws Exception {
		// The stored schedule begins at 0:30, with an hour written as a single digit.
		String once = "<EventSchedule version=\"1.0\" xmlns=\"urn:skylight\"><id>1</id><type>timeRecordViode</type>"
				+ "<immediately>false</immediately><status>enable</status><timeBlockList><timeBlock><dayOfWeek>0</dayOfWeek>"
				+ "<timeRange><beginTime>0:30:00</beginTime><endTime>6:00:00</endTime></timeRange></timeBlock></timeBlockList>"
				+ "</EventSchedule>";
		// Posted straight to the camera before the app opens, so the list loads it from there.
		run.cloud.cameras.handle(SN, "POST", "/Custom/fmlExt/Schedule/record", once.getBytes(StandardCharsets.UTF_8));
		NewRecordScheduleActivity list = openSchedules();
		AppRun.await(() -> rows(list).getAdapter().getCount() == 1);
		RecordSaveActivity editor = edit(list, 0);
		// The editor shows the time without a leading zero on the hour.
		assertEquals("0:30", text(editor.getWindow().getDecorView(), R.id.start_time));

		editor.findViewById(R.id.on_layout).performClick();
		TimePicker picker = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.timePicker);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The picker must open at this schedule's 0:30, not at some other hour.
		assertEquals(0, picker.getHour());
		assertEquals(30, picker.getMinute());
	}

	@Test
	public void anEndBeforeTheStartAndTheSdCardStatesGetTheirMessages() throws Exception {
		CameraStandIn.Camera camera = run.cloud.cameras.camera(SN);
		// With the card removed, opening the list shows insert_sd and still lists the three rows.
		camera.sdCard = "removed";
		NewRecordScheduleActivity list = openSchedules();
		AppRun.await(() -> list.getString(R.string.insert_sd).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, rows(list).getAdapter().getCount());

		RecordSaveActivity editor = edit(list, 0);
		setTime(editor, R.id.on_layout, 8, 0);
		// Only the start moved, so per the test's name the end falls before it; saving shows
		// time_error and nothing reaches the cloud as an appremote PUT.
		editor.findViewById(R.id.left_iv).performClick();
		assertEquals(list.getString(R.string.time_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, run.cloud.hits("appremote PUT"));

		camera.sdCard = "full";
		editor = edit(list, 0);
		setTime(editor, R.id.on_layout, 8, 0);
		setTime(editor, R.id.off_layout, 9, 0);
		editor.findViewById(R.id.left_iv).performClick();
		// With a full card the save still goes out, and sdcard_full is shown.
		AppRun.await(() -> list.getString(R.string.sdcard_full).equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

		camera.sdCard = "error";
		tapSwitch(list, 0);
		// With a card error, the switch tap shows sdcard_error and the row keeps its enable
		// status.
		AppRun.await(() -> list.getString(R.string.sdcard_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("enable", ((EventSchedule) rows(list).getAdapter().getItem(0)).getStatus());
	}

	@Test
	public void theOlderScheduleScreenStopsListeningForRepeatChangesWhenDestroyed() {
		// Builds the activity, runs it up to resumed and then destroys it.
		Robolectric.buildActivity(RecordScheduleActivity.class).setup().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(run.app).getRegisteredReceivers()) {
			// After destroy, no registered receiver may still listen for "repeatChange".
			assertFalse(w.getIntentFilter().hasAction("repeatChange"));
		}
	}

	/** Touches a row's switch as a finger does, down and up. */
	private static void tapSwitch(Activity list, int i) {
		// Lets the list lay out its children, which getChildAt needs.
		ShadowLooper.idleMainLooper();
		View toggle = rows(list).getChildAt(i).findViewById(R.id.toggle_bt);
		long t = SystemClock.uptimeMillis();
		// Down and up land at the same point (1, 1), 50 ms apart, which reads as a tap.
		toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
