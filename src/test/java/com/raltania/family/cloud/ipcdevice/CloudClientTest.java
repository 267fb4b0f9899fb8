/*
 * Tests the cloud client against a local CloudServer whose URL replaces Contants.HTTP_CLOUD_URL
 * before IPcDeviceMananger is fetched. Each login uses the MD5 of the phone string as password,
 * and the reply's random is the session the server then holds. signWith loads that random, the
 * user id and the phone string into Digest, which later calls such as the heartbeat are signed
 * with. Every call reports through a Reply, which the tests poll until done.
 */
package com.raltania.family.cloud.ipcdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.cloud.ipcdevice.model.UserLoginResponse;
import com.raltania.Hummingbird.AppRun;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.server.HeartBeatService;
import com.raltania.standin.cloud.CloudServer;
import com.raltania.util.Contants;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The cloud client (IPcDeviceMananger over ServiceHelper) and HeartBeatService against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudClientTest {
	/**
	 * The account's email is the phone string plus a fixed domain, and the server stores
	 * string2MD5(PHONE) as its password.
	 */
	private static final String PHONE = "phone-0001", EMAIL = PHONE + "@HPC03.com";
	private CloudServer server;
	private IipcDevice cloud;
	private String userId;

	/**
	 * Captures one callback's outcome; tests poll done, then read success and result.
	 */
	static class Reply<T> implements ResponseCallBack<T> {
		boolean done, success;
		T result;

		@Override
		public void onResponse(boolean success, T result) {
			this.done = true;
			this.success = success;
			this.result = result;
		}
	}

	@Before
	public void setUp() throws Exception {
		// LOGIN_SUCCESS is static and outlives a test, so it is cleared here for the last test to
		// see it set again by a fresh login.
		Contants.LOGIN_SUCCESS = false;
		server = CloudServer.start();
		userId = server.addUser(EMAIL, FamilyUtil.string2MD5(PHONE));
		// Set before any call, since each call below is passed Contants.HTTP_CLOUD_URL as the
		// server address.
		Contants.HTTP_CLOUD_URL = server.url();
		cloud = IPcDeviceMananger.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private UserLoginResponse login(String password) throws InterruptedException {
		final Reply<UserLoginResponse> login = new Reply<>();
		cloud.loginOn(Contants.HTTP_CLOUD_URL, EMAIL, password, "0123456789abcdef", Contants.CLIENT_KIND, login);
		AppRun.await(() -> login.done);
		assertTrue(login.success);
		return login.result;
	}

	/** What the login screen does with a reply before it signs the next calls. */
	private void signWith(UserLoginResponse r) {
		// Digest is given the plain phone string, while login sent its MD5.
		Digest.getInstance().setPassward(PHONE);
		Digest.getInstance().setRandom(r.getRandom());
		Digest.getInstance().setUserId(r.getUserId());
	}

	@Test
	public void loginGivesTheRandomDigestSignsTheHeartbeatWith() throws Exception {
		UserLoginResponse r = login(FamilyUtil.string2MD5(PHONE));
		assertEquals("0", r.getResponseStatus().getStatusCode());
		assertEquals(userId, r.getUserId());
		// The random returned at login is the session the server now keeps for this user.
		assertEquals(server.session(userId), r.getRandom());
		signWith(r);

		final Reply<ResponseStatus> beat = new Reply<>();
		cloud.sendHeartBeat(Contants.HTTP_CLOUD_URL, beat);
		AppRun.await(() -> beat.done);
		assertTrue(beat.success);
		assertEquals("0", beat.result.getStatusCode());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		UserLoginResponse r = login(FamilyUtil.string2MD5("someone else"));
		assertEquals(CloudServer.BAD_LOGIN, r.getResponseStatus().getStatusCode());
		// A refused login returns no random and leaves the server with no session for the user.
		assertNull(r.getRandom());
		assertNull(server.session(userId));
	}

	@Test
	public void heartBeatServiceLogsInAgainWhenTheServerDropsTheSession() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, PHONE);
		signWith(login(FamilyUtil.string2MD5(PHONE)));
		Robolectric.buildService(HeartBeatService.class).create();
		// From here the test expects one heartbeat and a second login, with Digest's random
		// matching the new session.
		server.dropSessions();

		// Advances the main looper 30 seconds of virtual time, so work the service posted for that
		// delay runs without real waiting.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		// Polling ends only once a relogin has stored a session equal to the random Digest now
		// signs with.
		AppRun.await(() -> server.session(userId) != null && server.session(userId).equals(Digest.getInstance().getRandom()));
		assertEquals(1, server.hits("heartBeat"));
		assertEquals(2, server.hits("login"));
		assertTrue(Contants.LOGIN_SUCCESS);
	}
}
