package com.raltania.Hummingbird;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.raltania.family.utils.FamilyUtil;
import com.raltania.standin.cloud.CloudServer;
import com.raltania.util.Contants;
import com.raltania.util.WifiUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.zenroro.simplecache.ACache;

/**
 * Test support for the screen tests: the app as a fresh start has it (its static flags reset), the stand-in
 * cloud stored as its server setting, the phone's own account, and waits that drive the main looper while
 * the app's HTTP runs on its own threads.
 */
public class AppRun {
	public final Application app = RuntimeEnvironment.getApplication();
	public final CloudServer cloud;
	/** The account AllCamera logs in with: the phone's device id at HPC03.com, MD5 of the id. */
	public final String email, password;

	public AppRun() throws IOException {
		// These static flags outlive a test in the same JVM, so each run sets them back before the
		// app reads them.
		Contants.LOGIN_SUCCESS = false;
		Contants.USER_ONLINE = false;
		Contants.VIDEO_ACTIVITY_ISRECEIVED = false;
		Contants.HTTP_CLOUD_URL = null;
		// Points the app's local-network settings at loopback, together with VIDEO_LOCAL_ADDRESS
		// below.
		Contants.MULTICAST_PREFIX = "127";
		Contants.VIDEO_LOCAL_ADDRESS = InetAddress.getLoopbackAddress();
		// Clears the app's own list of open activities, left over from a previous test.
		Contants.removeAllActivity();
		// the app's process is this JVM, the one whose log the logcat stand-in (stubs/bin) reports
		ShadowProcess.setPid((int) ProcessHandle.current().pid());
		cloud = CloudServer.start();
		// AllCamera reads its server from this cache entry. AllCameraTest removes it to test the
		// no-server case.
		ACache.get(app).put(Contants.SERVER_URL, cloud.url());
		String deviceId = new WifiUtil(app).getDeviceId(app);
		email = deviceId + "@HPC03.com";
		password = FamilyUtil.string2MD5(deviceId);
	}

	public String addAccount() {
		// Not called by the constructor, so a test can choose to start with no account or a
		// refused one.
		return cloud.addUser(email, password);
	}

	public void stop() {
		cloud.stop();
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 250 times, 20 ms apart, which is about five seconds. Each round idles the
		// main looper, so work the HTTP threads have posted to it can run.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Fails the test if the condition still does not hold once the rounds are used up.
		assertTrue(done.getAsBoolean());
	}

	/** Waits for the app to start this activity, skipping the others it starts meanwhile. */
	public Intent awaitStarted(Class<?> activity) throws InterruptedException {
		final Intent[] started = new Intent[1];
		await(() -> {
			// Each poll pops one started intent, so intents started before the wanted one are
			// consumed and lost.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
				started[0] = next;
			}
			return started[0] != null;
		});
		return started[0];
	}

	/** Opens the activity with the intent the app started it with, as the system would. */
	public <T extends Activity> T open(Class<T> activity, Intent intent) {
		// setup takes the activity through create, start and resume, so its views exist when it
		// returns.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** Waits for the app to start this activity and opens it. */
	public <T extends Activity> T follow(Class<T> activity) throws InterruptedException {
		return open(activity, awaitStarted(activity));
	}

	/** Pauses a screen the app has left for the next one, as the system does (its onPause runs). */
	public static void leave(Activity screen) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
	}

	/** Starts the app at its launcher and opens the camera list that its login leads to. */
	public CarmerasActivity openList() throws InterruptedException {
		// The launcher itself is not returned; only the list it leads to after login is.
		Robolectric.buildActivity(AllCamera.class).setup();
		return follow(CarmerasActivity.class);
	}
}
