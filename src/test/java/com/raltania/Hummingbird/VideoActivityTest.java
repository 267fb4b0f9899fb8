/*
 * Runs VideoActivity against real local sockets. Stund is started once per class, while a
 * P2pServer and a CameraPeer are started per test, with the cloud's server settings pointing at
 * them. The camera list is opened first so the thumbnail test can read it. open builds the screen
 * with the list's intent extras, start accepts the mobile-network prompt, and watch waits until
 * the progress view is gone. Tests then press controls and move the main looper's clock forward to
 * reach timed dialogs and delayed toasts. tearDown destroys a screen the test left alive, then
 * closes the server, the peer and AppRun.
 */
package com.raltania.Hummingbird;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltania.standin.camera.CameraStandIn;
import com.raltania.standin.p2p.CameraPeer;
import com.raltania.standin.p2p.P2pServer;
import com.raltania.stream.TimeService;
import com.raltania.util.Contants;
import com.valberix.jstun.NatDetectionTest;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.zenroro.simplecache.SharedPreferenceManager;

/**
 * The live video screen as the camera list opens it, with stund, the P2P server and the
 * camera's peer stand-ins running and the cloud naming them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
	private static final String SN = "SN-VIDEO-1";
	private AppRun run;
	private CameraPeer peer;
	private P2pServer p2p;
	/**
	 * The list stays alive while the video screen runs, so its row can be checked after the screen
	 * finishes.
	 */
	private CarmerasActivity list;
	/**
	 * Kept so tests and tearDown can drive the screen's lifecycle and configuration changes.
	 */
	private ActivityController<VideoActivity> screen;

	@BeforeClass
	public static void startStund() throws Exception {
		// Static, so stunPort stays the same for every test's setServers call.
		NatDetectionTest.startStund();
	}

	@AfterClass
	public static void stopStund() {
		// stund can only be destroyed if startStund succeeded in startStund.
		NatDetectionTest.stund.destroy();
	}

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.addAccount();
		run.cloud.addDevice(run.email, SN, "Hall");
		peer = new CameraPeer(SN);
		p2p = new P2pServer(peer);
		// The P2P host and port come first, then the STUN host and port.
		run.cloud.setServers("127.0.0.1", "" + p2p.port(), "127.0.0.1", "" + NatDetectionTest.stunPort);
		list = run.openList();
	}

	@After
	public void tearDown() throws Exception {
		// Skipped when a test already destroyed the screen itself.
		if (screen != null && !screen.get().isDestroyed()) {
			screen.pause().stop().destroy();
		}
		p2p.close();
		peer.close();
		run.stop();
	}

	/** The screen with the intent the camera list starts it with for the camera in its first row. */
	private VideoActivity open(String sn) {
		Intent intent = new Intent(run.app, VideoActivity.class);
		intent.putExtra(VideoActivity.IPC_TYPE, "Hall");
		intent.putExtra(VideoActivity.IPC_POS, 0);
		// The path extra is present but null, as the list passes it for a camera with no local
		// path.
		intent.putExtra(VideoActivity.IPC_PATH, (String) null);
		intent.putExtra(VideoActivity.IPC_SN, sn);
		intent.putExtra(VideoActivity.IPC_DKIND, 1);
		screen = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		return screen.get();
	}

	/** Opens the screen on the phone's mobile connection (Robolectric's default) and agrees to its prompt. */
	private VideoActivity start(String sn) {
		VideoActivity video = open(sn);
		// The prompt text must be carrier_network; pressing OK starts the connection and shows the
		// progress view.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(video.getString(R.string.carrier_network),
				((TextView) prompt.findViewById(R.id.text_content)).getText().toString());
		prompt.findViewById(R.id.text_ok).performClick();
		assertEquals(View.VISIBLE, video.findViewById(R.id.progress).getVisibility());
		return video;
	}

	/** Starts the screen on the camera and waits until it plays. */
	private VideoActivity watch() throws Exception {
		VideoActivity video = start(SN);
		View loading = video.findViewById(R.id.progress);
		AppRun.await(() -> loading.getVisibility() == View.GONE);
		// "" means no error dialog is showing once the stream plays.
		assertEquals("", dialogText());
		return video;
	}

	/** The text of the showing dialog, "" when none shows. */
	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, so it only counts while it is showing.
		return d == null || !d.isShowing() ? "" : ((TextView) d.findViewById(R.id.text_content)).getText().toString();
	}

	@Test
	public void mobilePromptThenTheCamerasFramesPlay() throws Exception {
		// the player reports playing on the first datagram of the camera's stream on its local port
		VideoActivity video = watch();
		// the bitrate overlay is written only in the screen's debug mode, which is off
		assertEquals("", ((TextView) video.findViewById(R.id.video_bit)).getText().toString());
	}

	@Test
	public void aCameraOfflineOrBusyGetsItsMessage() throws Exception {
		// SN-AWAY exists in the cloud but has no peer, so connecting ends in device_not_online.
		run.cloud.addDevice(run.email, "SN-AWAY", "Porch");
		VideoActivity away = start("SN-AWAY");
		AppRun.await(() -> dialogText().equals(away.getString(R.string.device_not_online)));
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		assertTrue(away.isFinishing());
		// Destroyed here so the next start builds a new screen whose prompt is the latest dialog.
		screen.pause().stop().destroy();

		try (Socket otherPhone = new Socket("127.0.0.1", p2p.port())) {
			// Another client asks the P2P server for SN. The request is framed as a len header, a
			// type line and then the XML body.
			String ask = "<P2pRequest><sessionId>77</sessionId><destUUID>" + SN + "</destUUID><srcUUID>OTHER</srcUUID></P2pRequest>";
			otherPhone.getOutputStream().write(("len:" + ask.length() + "\ntype:P2pRequest\n" + ask).getBytes(StandardCharsets.UTF_8));
			// Blocks until the server answers, so the camera is taken before the app asks for it.
			// The socket stays open in the try block, which keeps that session while the app gets
			// stream_issue.
			assertTrue(otherPhone.getInputStream().read() >= 0);
			VideoActivity busy = start(SN);
			AppRun.await(() -> dialogText().equals(busy.getString(R.string.stream_issue)));
		}
	}

	@Test
	public void withoutAStreamTheWatchdogEndsTheSessionAfter45Seconds() throws Exception {
		// With the server closed no stream ever arrives, so only the watchdog can end the session.
		p2p.close();
		VideoActivity video = start(SN);
		// 44 seconds show no dialog; one more second reaches the 45-second limit, and some_issue
		// appears.
		ShadowLooper.idleMainLooper(44, TimeUnit.SECONDS);
		assertEquals("", dialogText());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(video.getString(R.string.some_issue), dialogText());
	}

	@Test
	public void afterFiveMinutesTheViewingLimitAsksAndStopsWithoutAnAnswer() throws Exception {
		VideoActivity video = watch();
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		assertEquals(video.getString(R.string.video_will_stop), dialogText());
		// Answering the prompt dismisses it and starts the five minutes over, since the prompt
		// shows again only after another five minutes.
		ShadowDialog.getLatestDialog().findViewById(R.id.text_button).performClick();
		assertEquals("", dialogText());

		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		assertEquals(video.getString(R.string.video_will_stop), dialogText());
		TextView left = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_number);
		assertEquals("10s", left.getText().toString());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(video.getString(R.string.video_will_stop), dialogText());
		// Five seconds into a count that starts at 10s, either 6s or 7s is accepted, depending on
		// whether the tick at the boundary has run.
		assertTrue(left.getText().toString().matches("[67]s"));
		// Seven more seconds pass the end of the count, and the prompt turns into video_stop.
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		assertEquals(video.getString(R.string.video_stop), dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.text_button).performClick();
		assertTrue(video.isFinishing());
	}

	@Test
	public void snapshotIsSavedAndLeavingMakesTheLastFrameTheListsThumbnail() throws Exception {
		// Snapshots need mounted external storage; without it none is written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VideoActivity video = watch();
		video.findViewById(R.id.snapShot).performClick();
		// Each poll moves the clock on by 500 ms, so the toast posted after the snapshot is saved
		// shows up.
		AppRun.await(() -> shownIdle(500).equals(video.getString(R.string.snap_shot_suc)));
		File pictures = new File(Environment.getExternalStorageDirectory(), Contants.PACTURE_PC);
		assertEquals(1, pictures.list().length);
		assertTrue(pictures.list()[0].endsWith(".png"));

		ListView rows = (ListView) list.findViewById(android.R.id.list);
		ImageView thumbnail = (ImageView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.image_off_time);
		// Before leaving, the row shows the video_a resource as its thumbnail.
		assertEquals(R.drawable.video_a, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
		video.findViewById(R.id.left_iv).performClick();
		assertTrue(video.isFinishing());
		screen.pause().stop().destroy();
		// Leaving writes SN.png beside the snapshot. The row then shows a bitmap that was not
		// created from a resource id, which reads as -1.
		assertTrue(new File(pictures, SN + ".png").exists());
		AppRun.await(() -> {
			ImageView shown = (ImageView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.image_off_time);
			return shown.getDrawable() instanceof BitmapDrawable && shadowOf(shown.getDrawable()).getCreatedFromResId() == -1;
		});
	}

	@Test
	public void nightModeAndResolutionAreWrittenToTheCameraAndReadBack() throws Exception {
		CameraStandIn.Camera camera = run.cloud.cameras.camera(SN);
		// The camera starts in night mode at width 640, which the screen reads back as the
		// night_on and rs_sd_click icons.
		camera.nightMode = "night";
		camera.width = "640";
		VideoActivity video = watch();
		ImageView night = (ImageView) video.findViewById(R.id.nightColor), resolution = (ImageView) video.findViewById(R.id.resolution);
		AppRun.await(() -> icon(night) == R.drawable.night_on && icon(resolution) == R.drawable.rs_sd_click);

		night.performClick();
		AppRun.await(() -> icon(night) == R.drawable.night_auto);
		// The tap has written auto mode to the camera, and the toast is the first of the
		// night_modes names.
		assertEquals("auto", camera.nightMode);
		assertEquals(video.getResources().getStringArray(R.array.night_modes)[0], ShadowToast.getTextOfLatestToast());

		resolution.performClick();
		AppRun.await(() -> shownIdle(100).equals(video.getResources().getStringArray(R.array.resolution_modes)[0]));
		assertEquals(R.drawable.rs_hd_click, icon(resolution));
		// Switching to 1280 makes the stream reconnect, so the test waits for the progress view to
		// clear before going on.
		assertEquals("1280", camera.width);
		View loading = video.findViewById(R.id.progress);
		AppRun.await(() -> loading.getVisibility() == View.GONE);

		// With the cloud's sessions dropped, both writes fail: the toasts report failure and the
		// camera keeps auto mode and width 1280.
		run.cloud.dropSessions();
		night.performClick();
		AppRun.await(() -> shownIdle(0).equals(video.getString(R.string.night_fail)));
		assertEquals("auto", camera.nightMode);
		resolution.performClick();
		AppRun.await(() -> shownIdle(100).equals(video.getString(R.string.select_hd_s)));
		assertEquals("1280", camera.width);
	}

	@Test
	public void rotateButtonAndRotationSwitchToFullScreenAndBackReturnsToPortrait() throws Exception {
		VideoActivity video = watch();
		video.findViewById(R.id.goto_land_port).performClick();
		// The button only requests landscape; rotate then applies the configuration, because
		// Robolectric does not rotate by itself.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		rotate("+land");
		assertEquals(View.VISIBLE, video.findViewById(R.id.video_layout_land).getVisibility());
		assertEquals(View.GONE, video.findViewById(R.id.title_view_port).getVisibility());
		assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// In full screen, back does not finish the screen; it requests portrait instead.
		video.onBackPressed();
		assertFalse(video.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
		rotate("+port");
		assertEquals(View.GONE, video.findViewById(R.id.video_layout_land).getVisibility());
		assertEquals(View.VISIBLE, video.findViewById(R.id.title_view_port).getVisibility());
		assertEquals(0, video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void holdingTalkSendsTheMicrophoneToTheCameraAndReleasingStops() throws Exception {
		byte[] voice = new byte[640];
		for (int i = 0; i < voice.length; i++) {
			// A known byte pattern, so the test can check that the peer heard exactly the
			// microphone data.
			voice[i] = (byte) (i * 7);
		}
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Each read takes 20 ms and fills the buffer with the pattern from its start, so
				// every chunk sent begins with the same bytes.
				SystemClock.sleep(20);
				int n = Math.min(size, voice.length);
				System.arraycopy(voice, 0, data, offset, n);
				return n;
			}
		});
		VideoActivity video = watch();
		View talk = video.findViewById(R.id.audio_speak);
		// Holding talk shows talk_layout and disables the back arrow until the finger lifts.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, video.findViewById(R.id.talk_layout).getVisibility());
		assertFalse(video.findViewById(R.id.left_iv).isEnabled());
		// The test waits for four buffers' worth of data, and the first 640 bytes must equal the
		// pattern.
		AppRun.await(() -> peer.heard().length >= 4 * voice.length);
		assertArrayEquals(voice, Arrays.copyOf(peer.heard(), voice.length));

		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, video.findViewById(R.id.talk_layout).getVisibility());
		assertTrue(video.findViewById(R.id.left_iv).isEnabled());
		// After 500 ms for data already in flight, the amount heard must stay unchanged over the
		// next 500 ms.
		Thread.sleep(500);
		int heard = peer.heard().length;
		Thread.sleep(500);
		assertEquals(heard, peer.heard().length);
	}

	@Test
	public void recordWritesTheStreamWithTheTimerAndWantsAnSdCard() throws Exception {
		VideoActivity video = watch();
		ImageView record = (ImageView) video.findViewById(R.id.videoRecord);
		record.performClick();
		// With no mounted storage, record only shows record_fail_nosdcard.
		assertEquals(video.getString(R.string.record_fail_nosdcard), ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		record.performClick();
		View timer = video.findViewById(R.id.record_timer);
		AppRun.await(() -> timer.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.record_stop, icon(record));
		Intent bound;
		// Skips any other started services until it reaches TimeService's intent, because
		// Robolectric does not create started services on its own.
		do {
			bound = shadowOf(run.app).getNextStartedService();
		} while (!bound.getComponent().getClassName().equals(TimeService.class.getName()));
		ServiceController<TimeService> clock = Robolectric.buildService(TimeService.class, bound).create();
		TextView sec = (TextView) video.findViewById(R.id.sec);
		// Each poll moves the clock on by 500 ms until the timer's seconds read "02".
		AppRun.await(() -> shownIdle(500).length() > 0 && sec.getText().toString().equals("02"));

		File videos = new File(Environment.getExternalStorageDirectory(), Contants.PACTURE_VD);
		AppRun.await(() -> videos.listFiles().length == 1 && videos.listFiles()[0].length() > 0);
		record.performClick();
		AppRun.await(() -> timer.getVisibility() == View.GONE);
		clock.destroy();
		assertEquals(video.getString(R.string.record_complete), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.record, icon(record));
		assertTrue(videos.listFiles()[0].getName().endsWith(".mp4"));
		long written = videos.listFiles()[0].length();
		Thread.sleep(300);
		// An unchanged size 300 ms after stopping shows the writer has stopped.
		assertEquals(written, videos.listFiles()[0].length());
	}

	@Test
	public void muteAndTheVolumeKeysChangeTheVolumeAndKeepIt() throws Exception {
		VideoActivity video = watch();
		AudioManager audio = (AudioManager) video.getSystemService(Context.AUDIO_SERVICE);
		ImageView voice = (ImageView) video.findViewById(R.id.voice);
		int volume = 5;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// The screen keeps the music stream muted even after the volume is set to 5.
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

		video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		// The new volume 6 is stored under ipc_volume, and the voice_mute_on icon shows while
		// sound is on.
		assertEquals(volume + 1, SharedPreferenceManager.getInt(video, "ipc_volume"));
		assertEquals(R.drawable.voice_mute_on, icon(voice));

		voice.performClick();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.voice_mute_off, icon(voice));
		assertEquals(video.getResources().getStringArray(R.array.sound_modes)[1], ShadowToast.getTextOfLatestToast());
		// a phone reports a muted stream at volume 0
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		voice.performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		// Unmuting from a stream at 0 brings the volume back to 6, the last volume the screen set.
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.voice_mute_on, icon(voice));
		assertEquals(video.getResources().getStringArray(R.array.sound_modes)[0], ShadowToast.getTextOfLatestToast());
	}

	/** The phone turns: the activity keeps running and gets onConfigurationChanged (its manifest configChanges). */
	private void rotate(String qualifier) {
		// A qualifier starting with "+" is added to the current ones, so only the orientation
		// changes.
		RuntimeEnvironment.setQualifiers(qualifier);
		screen.configurationChange(run.app.getResources().getConfiguration());
	}

	private static int icon(ImageView view) {
		// Returns the resource id the drawable was created from, or -1 for a bitmap that was not
		// made from a resource.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** The latest toast's text after the main looper's clock moves on ms (the screen's delayed replies). */
	private static String shownIdle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		// String.valueOf turns a missing toast into "null", so callers can compare the result
		// without a null check.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}
}
