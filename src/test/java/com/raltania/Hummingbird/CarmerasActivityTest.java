/*
 * Robolectric tests that drive the camera list screen through a fresh AppRun. Each test seeds the
 * run's cloud with an account and devices, then checks what the screen, the cloud, the toasts and
 * the started or stopped services show. The list fills, refreshes and opens cameras
 * asynchronously, so each step waits with AppRun.await or awaitStarted before it asserts. The
 * helpers rows, names and tapRow address rows by camera index, adding the header view count so
 * that index 0 is the first camera. Dialogs are reached through ShadowDialog.getLatestDialog, so a
 * test reads each dialog right after the tap that opens it.
 */
package com.raltania.Hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltania.qr_codescan.MipcaActivityCapture;
import com.raltania.server.HeartBeatService;
import com.raltania.server.LogCatService;
import com.raltania.standin.cloud.CloudServer;
import com.raltania.util.Contants;
import com.raltania.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.zenroro.simplecache.ACache;

/** The camera list, opening a camera behind its password, removing one, the help screens, the log. */
@RunWith(RobolectricTestRunner.class)
public class CarmerasActivityTest {
	/**
	 * Built anew for every test; its app, cloud and email are what the tests seed and check.
	 */
	private AppRun run;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// app is kept apart because the tests send broadcasts and drain Robolectric's started and
		// stopped service queues on the Application itself.
		run = new AppRun();
		app = run.app;
	}

	@After
	public void tearDown() {
		// JUnit runs @After even when a test fails, so the run is stopped either way.
		run.stop();
	}

	private static ListView rows(CarmerasActivity list) {
		// The platform list id finds the ListView itself; R.id.list_camera is the pull-to-refresh
		// wrapper, which the first test casts separately.
		return (ListView) list.findViewById(android.R.id.list);
	}

	/** The names the list shows, as laid out on screen. */
	private static List<String> names(CarmerasActivity list) {
		ListView rows = rows(list);
		List<String> names = new ArrayList<String>();
		// Child views include the header views first, and only laid-out rows count. For example,
		// with one header and two cameras, getChildCount is 3 and i runs 1..2. The result
		// therefore lists only rows on screen, in screen order.
		for (int i = rows.getHeaderViewsCount(); i < rows.getChildCount(); i++) {
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.camera_type)).getText().toString());
		}
		return names;
	}

	private static void tapRow(CarmerasActivity list, int row) {
		ListView rows = rows(list);
		// With one header, row 0 becomes position 1, which the item listener receives just as a
		// real tap would give it. Child index equals adapter position only while the list sits at
		// its top.
		int position = rows.getHeaderViewsCount() + row;
		rows.performItemClick(rows.getChildAt(position), position, position);
	}

	@Test
	public void listShowsThumbnailsFollowsTheCloudAndLogsOutOnBack() throws Exception {
		// The returned user id is checked at the end, when the cloud session for it must be gone
		// after logout.
		String userId = run.addAccount();
		run.cloud.addDevice(run.email, "SN-THUMB", "Hall");
		// online = 0 marks Garden offline; it has no capture file, so its row must show the
		// placeholder.
		run.cloud.addDevice(run.email, "SN-B", "Garden").online = 0;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The thumbnail is looked up by serial: the file is named SN-THUMB.png inside the capture
		// folder under the storage root that FileUtils gives, with storage reported as mounted.
		File capture = new File(FileUtils.getSdcard(), Contants.PACTURE_PC);
		capture.mkdirs();
		Bitmap snapshot = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		snapshot.eraseColor(0xff30a050);
		try (FileOutputStream out = new FileOutputStream(new File(capture, "SN-THUMB.png"))) {
			// PNG at quality 100 is lossless, so the opaque pixel value read back from the row
			// must equal 0xff30a050 exactly.
			snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		CarmerasActivity list = run.openList();
		AppRun.await(() -> names(list).size() == 2);
		ListView rows = rows(list);
		// Child 1 is the first camera, because child 0 is the single header view.
		ImageView shot = (ImageView) rows.getChildAt(1).findViewById(R.id.image_off_time);
		Bitmap shown = ((BitmapDrawable) shot.getDrawable()).getBitmap();
		// A height of 36 shows the row holds the file's own bitmap at its stored size, not a
		// rescaled copy.
		assertEquals(36, shown.getHeight());
		assertEquals(0xff30a050, shown.getPixel(1, 1));
		ImageView placeholder = (ImageView) rows.getChildAt(2).findViewById(R.id.image_off_time);
		// The Robolectric shadow records which resource the drawable came from, so the placeholder
		// is identified as video_a without comparing pixels.
		assertEquals(R.drawable.video_a, shadowOf(placeholder.getDrawable()).getCreatedFromResId());

		// back from the camera's live video with a new last frame, the row shows it and the old one stays usable
		snapshot.eraseColor(0xff2040c0);
		try (FileOutputStream out = new FileOutputStream(new File(capture, "SN-THUMB.png"))) {
			snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The broadcast's position 0 is the camera index without the header, while the same row is
		// child 1; snap true asks the row to reload its picture from the rewritten file.
		Intent left = new Intent("last_connect");
		left.putExtra("position", 0);
		left.putExtra("snap", true);
		app.sendBroadcast(left);
		AppRun.await(() -> {
			ImageView now = (ImageView) rows.getChildAt(1).findViewById(R.id.image_off_time);
			return ((BitmapDrawable) now.getDrawable()).getBitmap().getPixel(1, 1) == 0xff2040c0;
		});
		// The first bitmap must stay unrecycled after it is replaced, because shown still refers
		// to it.
		assertFalse(shown.isRecycled());

		// a camera the cloud adds shows after a pull, one it drops goes at the next timed refresh
		run.cloud.addDevice(run.email, "SN-C", "Porch");
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.list_camera);
		long t = SystemClock.uptimeMillis();
		// A drag from y=10 to y=300, lasting 100 ms, with down, move and up events, pulls the list
		// far enough to start its refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
		// The camera the cloud adds is appended after the existing two.
		AppRun.await(() -> names(list).equals(List.of("Hall", "Garden", "Porch")));
		run.cloud.device("SN-B").owner = null;
		// Clearing the owner drops SN-B from the account. There is no pull this time, so advancing
		// the main looper clock by 30 seconds must run the list's own timed refresh.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		AppRun.await(() -> names(list).equals(List.of("Hall", "Porch")));

		// the banner shows while the connection is down
		View banner = list.findViewById(R.id.network_msg);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network info stays non-null but is DISCONNECTED, so the banner depends on the
		// reported state rather than on a missing network. The CONNECTIVITY_ACTION broadcast is
		// delivered when the looper idles.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, banner.getVisibility());

		// back logs out at the cloud and stops the services
		list.onBackPressed();
		// Exactly one loginOut call is expected; a second logout would make the count 2 and keep
		// the wait from succeeding.
		AppRun.await(() -> run.cloud.hits("loginOut") == 1);
		assertNull(run.cloud.session(userId));
		List<String> stopped = new ArrayList<String>();
		// getNextStoppedService pops the recorded stops in order and gives null once the queue is
		// empty.
		for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null;) {
			stopped.add(s.getComponent().getClassName());
		}
		assertTrue(stopped.contains(HeartBeatService.class.getName()));
		assertTrue(stopped.contains(LogCatService.class.getName()));
		assertTrue(list.isFinishing());
	}

	@Test
	public void opensAnOnlineCameraBehindItsPassword() throws Exception {
		run.addAccount();
		run.cloud.addDevice(run.email, "SN-A", "Hall");
		run.cloud.addDevice(run.email, "SN-B", "Garden").online = 0;
		CarmerasActivity list = run.openList();
		AppRun.await(() -> names(list).size() == 2);

		// the default password asks for a new one, which the camera then keeps
		tapRow(list, 0);
		// The dialog appears only after the password check, so the wait also requires its
		// edit_content view.
		AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit_content) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.pwd_newinput_new), ((TextView) dialog.findViewById(R.id.edit_content)).getText().toString());
		// text_cancel submits the field; with the field empty, it only shows the input_empty toast
		// and opens nothing.
		dialog.findViewById(R.id.text_cancel).performClick();
		assertEquals(list.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.editText_pwd)).setText("secret");
		dialog.findViewById(R.id.text_cancel).performClick();
		Intent video = run.awaitStarted(VideoActivity.class);
		// The camera stores the MD5 of "admin:" plus the password, so the new password arrived as
		// md5("admin:secret").
		assertEquals(CloudServer.md5("admin:secret"), run.cloud.cameras.camera("SN-A").passwordMd5);
		assertEquals("Hall", video.getStringExtra(VideoActivity.IPC_TYPE));
		assertEquals(0, video.getIntExtra(VideoActivity.IPC_POS, -1));
		assertEquals("SN-A", video.getStringExtra(VideoActivity.IPC_SN));
		// IPC_DKIND is 1 for this online camera; -1 is only the fallback if the extra is missing.
		assertEquals(1, video.getIntExtra(VideoActivity.IPC_DKIND, -1));
		// The ACache under external storage must not hold the serial; the removal test shows the
		// password cache lives under getFilesDir() instead.
		assertNull(ACache.get(new File(FileUtils.getSdcard(), Contants.DATA_CACHE)).getAsString("SN-A"));

		// the cached password, kept off the shared storage, opens it at once
		tapRow(list, 0);
		// No dialog is handled here: the cached password must pass the camera's check and start
		// the video directly.
		run.awaitStarted(VideoActivity.class);

		// a password changed elsewhere is asked for
		run.cloud.cameras.camera("SN-A").passwordMd5 = CloudServer.md5("admin:other");
		tapRow(list, 0);
		// The wait requires a dialog other than the first one, because getLatestDialog would
		// otherwise still return the old dialog.
		AppRun.await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.edit_content) != null);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.ipc_pwd_input), ((TextView) ask.findViewById(R.id.edit_content)).getText().toString());
		ask.findViewById(R.id.text_cancel).performClick();
		// An empty answer gives input_cpwd here, unlike the input_empty of the new-password
		// dialog.
		assertEquals(list.getString(R.string.input_cpwd), ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.editText_pwd)).setText("other");
		ask.findViewById(R.id.text_cancel).performClick();
		run.awaitStarted(VideoActivity.class);

		// an offline camera offers to add it again
		tapRow(list, 1);
		// The offline dialog is read without waiting, so it opens synchronously on the tap.
		Dialog offline = ShadowDialog.getLatestDialog();
		offline.findViewById(R.id.text_to).performClick();
		run.awaitStarted(AddCameraExplain.class);
		assertFalse(offline.isShowing());
	}

	@Test
	public void removesACameraAtTheCloud() throws Exception {
		run.addAccount();
		run.cloud.addDevice(run.email, "SN-A", "Hall");
		run.cloud.addDevice(run.email, "SN-B", "Garden").online = 0;
		// The password cache is seeded in the app's private files directory, so the test can see
		// it cleared after the removal.
		ACache passwords = ACache.get(new File(run.app.getFilesDir(), Contants.DATA_CACHE));
		passwords.put("SN-B", "secret");
		CarmerasActivity list = run.openList();
		AppRun.await(() -> names(list).size() == 2);
		tapRow(list, 1);
		// The offline camera's dialog leads to a second, confirming dialog, and text_cancel
		// confirms the removal.
		ShadowDialog.getLatestDialog().findViewById(R.id.text_to_delete).performClick();
		Dialog delete = ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.delete_device), ((TextView) delete.findViewById(R.id.text_content)).getText().toString());
		delete.findViewById(R.id.text_cancel).performClick();
		AppRun.await(() -> names(list).equals(List.of("Hall")));
		assertNull(run.cloud.device("SN-B").owner);
		assertEquals(list.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		// Removal also drops the camera's cached password, not only its row and its owner at the
		// cloud.
		assertNull(passwords.getAsString("SN-B"));
	}

	/** The text under the one colour span that the help screens set, checking its colour. */
	private static String coloured(View text, String colour) {
		Spanned s = (Spanned) ((TextView) text).getText();
		// Only spans[0] is checked. If the text has no ForegroundColorSpan, indexing it throws an
		// exception, so the test errors rather than failing an assertion.
		ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		assertEquals(Color.parseColor(colour), spans[0].getForegroundColor());
		// The returned words are those the span covers, for example "purple" for #B65BFC.
		return s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString();
	}

	/** The screen's button (the layouts' only Button, which calls the screen's onClick handler). */
	private static View button(Activity screen) {
		// The content view's first child is the inflated layout root. Only its direct children are
		// searched, and null is returned when none is a Button.
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof Button) {
				return root.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void helpScreensOpenFromTheList() throws Exception {
		run.addAccount();
		CarmerasActivity list = run.openList();
		View addText = list.findViewById(R.id.add_text);
		// The account has no cameras, so the list shows the add hints once loading ends.
		AppRun.await(() -> addText.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, list.findViewById(R.id.need_add).getVisibility());

		list.findViewById(R.id.left_iv).performClick();
		UserHelpActivity help = run.follow(UserHelpActivity.class);
		// Only the end of the URL is compared, so the asset base in front of the English guide
		// path is not fixed by this test.
		assertTrue(shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/Humming_User_Guide_EN/UserGuide.html"));

		list.findViewById(R.id.right_iv).performClick();
		// Both right_iv and add_text start AddCameraExplain; the second start is the one followed.
		run.awaitStarted(AddCameraExplain.class);
		addText.performClick();
		AddCameraExplain explain = run.follow(AddCameraExplain.class);
		// Each help text colours a single word: textView2 is purple and textView3 is blue, and
		// tapping textView3 opens BlueNotLight.
		assertEquals("purple", coloured(explain.findViewById(R.id.textView2), "#B65BFC"));
		assertEquals("blue", coloured(explain.findViewById(R.id.textView3), "#34c2d1"));
		explain.findViewById(R.id.textView3).performClick();
		BlueNotLight blue = run.follow(BlueNotLight.class);
		assertEquals("purple", coloured(blue.findViewById(R.id.textView4), "#B65BFC"));
		button(blue).performClick();
		assertTrue(blue.isFinishing());

		// the scanner's help (the scanner itself is AddCameraTest's)
		HowToScan howTo = Robolectric.buildActivity(HowToScan.class).setup().get();
		button(howTo).performClick();
		assertTrue(howTo.isFinishing());

		// The explanation's button starts the QR scanner and finishes the explanation screen.
		button(explain).performClick();
		run.awaitStarted(MipcaActivityCapture.class);
		assertTrue(explain.isFinishing());
	}

	@Test
	public void logCatServiceCopiesTheAppsLogLines() throws Exception {
		run.addAccount();
		// AllCamera's setup starts the services; the loop drains the started queue and keeps the
		// LogCatService intent.
		Robolectric.buildActivity(AllCamera.class).setup();
		Intent started = null;
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null;) {
			if (s.getComponent().getClassName().equals(LogCatService.class.getName())) {
				started = s;
			}
		}
		// Robolectric only records startService, so the service is created by hand with the intent
		// the app sent.
		ServiceController<LogCatService> service = Robolectric.buildService(LogCatService.class, started).create();
		CarmerasActivity list = run.follow(CarmerasActivity.class);
		File folder = new File(FileUtils.getSdcard(), Contants.LOGCAT_PAT);
		// The expected text is a brief logcat line with the pid right-aligned in five columns, for
		// example "E/Hummingbird(  123): ***".
		String line = "E/Hummingbird(" + String.format("%5d", android.os.Process.myPid()) + "): ***";
		AppRun.await(() -> {
			File[] logs = folder.listFiles();
			try {
				// The wait also requires exactly one log file; a read error counts as not yet and
				// is retried.
				return logs != null && logs.length == 1 && new String(Files.readAllBytes(logs[0].toPath())).contains(line);
			} catch (java.io.IOException e) {
				return false;
			}
		});
		list.onBackPressed();
		boolean stopped = false;
		for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null;) {
			stopped |= s.getComponent().getClassName().equals(LogCatService.class.getName());
		}
		assertTrue(stopped);
		// The controller's service is destroyed explicitly, so its onDestroy runs before the test
		// ends.
		service.destroy();
	}
}
