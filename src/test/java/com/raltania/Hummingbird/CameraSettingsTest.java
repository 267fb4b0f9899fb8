package com.raltania.Hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.raltania.standin.camera.CameraStandIn;
import com.raltania.standin.cloud.CloudServer;
import com.raltania.util.Contants;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.zenroro.simplecache.ACache;

/** The camera settings and the pages its rows open, reached from the list's camera view. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
	private static final String SN = "SN-A";
	private AppRun run;
	private CloudServer.Device device;
	private CameraStandIn.Camera camera;
	private VideoActivity video;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.addAccount();
		device = run.cloud.addDevice(run.email, SN, "Hall");
		camera = run.cloud.cameras.camera(SN);
		// a camera whose password was changed from the default, as the list remembers it
		camera.passwordMd5 = CloudServer.md5("admin:pw1");
		ACache.get(new File(run.app.getFilesDir(), Contants.DATA_CACHE)).put(SN, "pw1");
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** The list opens the camera, whose settings icon opens CameraSettings. */
	private CameraSettings openSettings() throws Exception {
		CarmerasActivity list = run.openList();
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		AppRun.await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1);
		rows.performItemClick(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), rows.getHeaderViewsCount(), 0);
		video = run.follow(VideoActivity.class);
		video.findViewById(R.id.right_iv).performClick();
		return run.follow(CameraSettings.class);
	}

	private static void awaitToast(Activity a, int text) throws InterruptedException {
		AppRun.await(() -> a.getString(text).equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	private static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowAndSwitchTheCamerasStateAndRemoveIt() throws Exception {
		device.country = "USA";
		device.state = "CA";
		device.notify = true;
		camera.led = false;
		camera.dingSound = "high";
		camera.offlineRecord = true;
		CameraSettings settings = openSettings();
		ToggleButton led = (ToggleButton) settings.findViewById(R.id.toggle_bt), ding = (ToggleButton) settings.findViewById(R.id.sound_bt);
		ToggleButton record = (ToggleButton) settings.findViewById(R.id.recording_toggle_bt);
		ToggleButton events = (ToggleButton) settings.findViewById(R.id.receive_toggle_bt);
		AppRun.await(() -> text(settings, R.id.location_value).equals("USA.CA") && ding.isChecked() && record.isChecked()
				&& events.isChecked());
		assertEquals("Hall", text(settings, R.id.name_value));
		assertFalse(led.isChecked());

		tap(led);
		AppRun.await(() -> led.isChecked());
		assertTrue(camera.led);
		tap(ding);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();
		AppRun.await(() -> "low".equals(camera.dingSound));
		assertFalse(ding.isChecked());
		tap(record);
		awaitToast(settings, R.string.offline_su);
		assertFalse(camera.offlineRecord);
		assertFalse(record.isChecked());
		tap(events);
		awaitToast(settings, R.string.evnet_su);
		assertFalse(device.notify);

		settings.findViewById(R.id.uesr_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();
		awaitToast(settings, R.string.delete_success);
		assertNull(device.owner);
		assertTrue(settings.isFinishing());
		assertTrue(video.isFinishing());
	}

	@Test
	public void settingsOpenedWithoutTheCloudAddressKeepTheRecordingSwitch() throws Exception {
		CameraSettings settings = openSettings();
		settings.finish();
		// as after the process was restarted: the static cloud address is gone, the failed read must not crash
		Contants.HTTP_CLOUD_URL = null;
		video.findViewById(R.id.right_iv).performClick();
		settings = run.follow(CameraSettings.class);
		assertFalse(((ToggleButton) settings.findViewById(R.id.recording_toggle_bt)).isChecked());
	}

	@Test
	public void renameAtTheCloudComesBackToTheSettings() throws Exception {
		CameraSettings settings = openSettings();
		settings.findViewById(R.id.name_layout).performClick();
		NameSetting name = run.follow(NameSetting.class);
		EditText field = (EditText) name.findViewById(R.id.c_name);
		assertEquals("Hall", field.getText().toString());
		field.setText(" ");
		name.findViewById(R.id.name_update).performClick();
		awaitToast(name, R.string.new_name);
		field.setText("Porch");
		name.findViewById(R.id.name_update).performClick();
		awaitToast(name, R.string.update_name_su);
		assertEquals("Porch", device.name);
		assertTrue(name.isFinishing());
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, shadowOf(name).getResultCode(),
				shadowOf(name).getResultIntent());
		assertEquals("Porch", text(settings, R.id.name_value));
		assertEquals("Porch", text(settings, R.id.title));
	}

	private static void pick(Dialog dialog, String code) {
		ListView list = (ListView) dialog.findViewById(R.id.repeat_list);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (code.equals(((TextView) row.findViewById(R.id.area_code)).getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no " + code);
	}

	@Test
	public void locationPickedFromTheListsIsReportedAndShown() throws Exception {
		CameraSettings settings = openSettings();
		AppRun.await(() -> run.cloud.hits("getDeviceState") == 1);
		settings.findViewById(R.id.location_layout).performClick();
		Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
		LocationActivity location = run.open(LocationActivity.class, asked);
		View area = ((View) location.findViewById(R.id.arae_value).getParent());
		area.performClick();
		pick(ShadowDialog.getLatestDialog(), "USA");
		View state = location.findViewById(R.id.state_layout);
		assertEquals(View.VISIBLE, state.getVisibility());
		state.performClick();
		pick(ShadowDialog.getLatestDialog(), "CA");
		location.onBackPressed();
		awaitToast(location, R.string.set_location_success);
		assertEquals("USA", device.country);
		assertEquals("CA", device.state);
		shadowOf(settings).receiveResult(asked, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		assertEquals("USA.CA", text(settings, R.id.location_value));
	}

	@Test
	public void passwordIsCheckedThenChangedAtTheCamera() throws Exception {
		openSettings().findViewById(R.id.password_u).performClick();
		UPdatePassward page = run.follow(UPdatePassward.class);
		EditText old = (EditText) page.findViewById(R.id.old_passward), fresh = (EditText) page.findViewById(R.id.new_passward);
		EditText again = (EditText) page.findViewById(R.id.re_new_passward);
		View update = page.findViewById(R.id.update_but);
		update.performClick();
		awaitToast(page, R.string.old_pass_nomatch);
		old.setText("wrong");
		update.performClick();
		awaitToast(page, R.string.old_pass_nomatch);
		old.setText("pw1");
		fresh.setText("pw2");
		again.setText("pw3");
		update.performClick();
		awaitToast(page, R.string.new_pass_nomatch);
		again.setText("pw2");
		update.performClick();
		AppRun.await(() -> camera.passwordMd5.equalsIgnoreCase(CloudServer.md5("admin:pw2")));
		AppRun.await(() -> {
			TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content);
			return shown != null && page.getString(R.string.update_pass_su).equals(shown.getText().toString());
		});
	}

	@Test
	public void firmwareIsShownCheckedAndUpgraded() throws Exception {
		camera.firmwareVersion = "1.9.0";
		run.cloud.firmware = "1.9.0";
		openSettings().findViewById(R.id.version_update).performClick();
		UpgradeVersion page = run.follow(UpgradeVersion.class);
		AppRun.await(() -> text(page, R.id.check_firmware).equals("1.9.0"));
		assertEquals(camera.model, text(page, R.id.check_modle));
		assertEquals(SN, text(page, R.id.check_uid));
		assertEquals(camera.mac, text(page, R.id.check_mac));
		assertEquals(camera.firmwareDate, text(page, R.id.check_date));
		View check = page.findViewById(R.id.check_update);
		check.performClick();
		awaitToast(page, R.string.is_new_version);

		run.cloud.firmware = "1.10.0";
		check.performClick();
		AppRun.await(() -> text(page, R.id.check_update).equals(page.getString(R.string.firmware_update)));
		assertEquals("1.10.0", text(page, R.id.new_firmware));
		check.performClick();
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_msg);
		// the page polls every 5 s; after "completed" it says the camera restarts
		AppRun.await(() -> {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			return msg.getText().toString().equals(page.getString(R.string.camera_restart));
		});
		assertEquals(2, run.cloud.hits("RequestFirmwareUpdateProgress"));
		assertEquals("1.10.0", camera.firmwareVersion);
	}

	@Test
	public void imageQualityIsWrittenKeepingTheNightFilter() throws Exception {
		camera.sharpness = "1";
		camera.nightMode = "night";
		View row = openSettings().findViewById(R.id.recordSchedule);
		ViewGroup rows = (ViewGroup) row.getParent();
		rows.getChildAt(rows.indexOfChild(row) + 1).performClick();
		ImageQualityActivity page = run.follow(ImageQualityActivity.class);
		ListView list = (ListView) page.findViewById(R.id.select);
		AppRun.await(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.status).getVisibility() == View.VISIBLE);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		awaitToast(page, R.string.quality_success);
		assertEquals("0", camera.sharpness);
		assertEquals("night", camera.nightMode);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.status).getVisibility());
	}

	@Test
	public void feedbackReachesTheCloud() throws Exception {
		openSettings().findViewById(R.id.advice_feedback).performClick();
		AdviceActivity page = run.follow(AdviceActivity.class);
		((Spinner) page.findViewById(R.id.spinner1)).setSelection(1);
		((Spinner) page.findViewById(R.id.spinner3)).setSelection(2);
		ShadowLooper.idleMainLooper();
		View submit = page.findViewById(R.id.bnt_submit);
		submit.performClick();
		assertEquals("提交人或者反馈意见不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.editText1)).setText("Ann");
		((EditText) page.findViewById(R.id.editText2)).setText("The picture freezes");
		submit.performClick();
		awaitToast(page, R.string.submit_advice_suc);
		assertTrue(page.isFinishing());
		String[] sent = run.cloud.feedback.get(0);
		assertEquals(page.getResources().getStringArray(R.array.net_types)[1], sent[1]);
		assertEquals(page.getResources().getStringArray(R.array.test_xftypes)[2], sent[2]);
		assertEquals("Ann", sent[3]);
		assertEquals("The picture freezes", sent[4]);
	}
}
