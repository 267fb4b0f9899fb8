package com.raltania.Hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltania.standin.p2p.CameraPeer;
import com.raltania.standin.p2p.P2pServer;
import com.valberix.jstun.NatDetectionTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 11 to 18: the live video screen as the camera list opens it, with stund, the P2P server and the
 * camera's peer stand-ins running and the cloud naming them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
	private static final String SN = "SN-VIDEO-1";
	private AppRun run;
	private CameraPeer peer;
	private P2pServer p2p;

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
		run = new AppRun();
		run.addAccount();
		run.cloud.addDevice(run.email, SN, "Hall");
		peer = new CameraPeer(SN);
		p2p = new P2pServer(peer);
		run.cloud.setServers("127.0.0.1", "" + p2p.port(), "127.0.0.1", "" + NatDetectionTest.stunPort);
		run.openList();
	}

	@After
	public void tearDown() throws Exception {
		p2p.close();
		peer.close();
		run.stop();
	}

	/** The screen with the intent the camera list starts it with for the camera in its first row. */
	private VideoActivity open(String sn) {
		Intent intent = new Intent(run.app, VideoActivity.class);
		intent.putExtra(VideoActivity.IPC_TYPE, "Hall");
		intent.putExtra(VideoActivity.IPC_POS, 0);
		intent.putExtra(VideoActivity.IPC_PATH, (String) null);
		intent.putExtra(VideoActivity.IPC_SN, sn);
		intent.putExtra(VideoActivity.IPC_DKIND, 1);
		return run.open(VideoActivity.class, intent);
	}

	/** Opens the screen on the phone's mobile connection (Robolectric's default), agrees to its prompt and waits for play. */
	private VideoActivity watch() throws Exception {
		VideoActivity video = open(SN);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(video.getString(R.string.carrier_network),
				((TextView) prompt.findViewById(R.id.text_content)).getText().toString());
		prompt.findViewById(R.id.text_ok).performClick();
		View loading = video.findViewById(R.id.progress);
		assertEquals(View.VISIBLE, loading.getVisibility());
		AppRun.await(() -> loading.getVisibility() == View.GONE);
		return video;
	}

	@Test
	public void mobilePromptThenTheCamerasFramesPlay() throws Exception {
		VideoActivity video = watch();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(video.findViewById(R.id.snapShot).isEnabled());
	}
}
