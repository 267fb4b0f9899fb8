/*
 * Drives the app's push handling end to end under Robolectric: an account is added, the event list
 * opened, and the test waits for the push token to reach the cloud prefixed with the channel id
 * the push service stored. Each push is a MESSAGE broadcast carrying the event id and text as
 * JSON. The notification it raises is looked up under the id that PushUtils.getRandomId derives
 * from the event id. The badge count is read back from the ACache entry holding the counted
 * message ids, and the notification's intents are then inspected or fired to reach
 * EventImageBrowse.
 */
package com.raltania.baidu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.raltania.Hummingbird.AllCamera;
import com.raltania.Hummingbird.AppRun;
import com.raltania.Hummingbird.EventImageBrowse;
import com.raltania.Hummingbird.R;

import java.time.OffsetDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.zenroro.simplecache.ACache;

/** The push service binds, the token reaches the cloud, an event push is notified, counted and opened. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	private int count() {
		// A missing cache entry and a null id list both count as 0, so the count is defined before
		// any push has stored anything.
		MessageIds ids = (MessageIds) ACache.get(run.app).getAsObject("badge_count");
		return ids == null || ids.getMsIds() == null ? 0 : ids.getMsIds().size();
	}

	/** Delivers an event push as the push service does: a MESSAGE broadcast with the JSON the cloud sends. */
	private void notify(String id, String description) {
		// setPackage limits the broadcast to this app's receivers; id and description are inserted
		// without escaping, so callers pass plain text only.
		run.app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(run.app.getPackageName())
				.putExtra("message", "{\"id\":\"" + id + "\",\"description\":\"" + description + "\"}"));
	}

	private Notification awaitNotification(long id) throws InterruptedException {
		// The notification appears asynchronously, so this polls until one exists under the
		// derived id, then fetches it once more to return it.
		ShadowNotificationManager notifications = shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE));
		AppRun.await(() -> notifications.getNotification(PushUtils.getRandomId(id)) != null);
		return notifications.getNotification(PushUtils.getRandomId(id));
	}

	@Test
	public void anEventPushIsNotifiedCountedAndOpensTheEvent() throws Exception {
		String userId = run.addAccount();
		run.openList();
		// The token is written to the cloud some time after openList, so it is polled rather than
		// read once.
		AppRun.await(() -> run.cloud.pushToken(userId) != null);
		// The channel id saved in the pushservice preferences at bind time must begin the token,
		// followed by a colon.
		String channel = run.app.getSharedPreferences("pushservice", Context.MODE_PRIVATE).getString("channel_id", null);
		assertTrue(run.cloud.pushToken(userId).startsWith(channel + ":"));

		run.cloud.addDevice(run.email, "SN-P", "Hall");
		// The last argument is the RGB colour of the event's picture, which assertShows later
		// looks for on screen.
		String event = run.cloud.addEvent("SN-P", "MotionDetection", OffsetDateTime.now(), 0x30a050);
		String description = "Camera Hall has 1 motion event at 10:00";
		notify(event, description);
		Notification n = awaitNotification(Long.parseLong(event));
		assertEquals("motion", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(description, n.extras.getString(Notification.EXTRA_TEXT));
		// One push adds one id to the badge list.
		assertEquals(1, count());

		// getSavedIntent reads the single intent wrapped by the PendingIntent without launching
		// anything.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(EventImageBrowse.class.getName(), open.getComponent().getClassName());
		assertShows(run.open(EventImageBrowse.class, open), 0x30a050);

		// Firing the delete intent, as a dismissal does, must empty the badge list; it is handled
		// asynchronously, hence the wait.
		n.deleteIntent.send();
		AppRun.await(() -> count() == 0);
	}

	@Test
	public void aPushWhileLoggedOutLogsInFirstAndOpensTheEventBehindTheStart() throws Exception {
		// The event list is never opened here, so the push arrives before any login has been made.
		run.addAccount();
		run.cloud.addDevice(run.email, "SN-P", "Hall");
		String event = run.cloud.addEvent("SN-P", "SoundDetection", OffsetDateTime.now(), 0x2050c0);
		String description = "Camera Hall has 2 sound alarms";
		notify(event, description);
		Notification n = awaitNotification(Long.parseLong(event));
		// Exactly one login reached the cloud, and it was made while the push was handled.
		assertEquals(1, run.cloud.hits("login"));
		assertEquals("sound", n.extras.getString(Notification.EXTRA_TITLE));
		// The content intent holds a two-activity stack: AllCamera at the bottom and
		// EventImageBrowse on top, so Back from the event leads to the camera list.
		Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
		assertEquals(AllCamera.class.getName(), stack[0].getComponent().getClassName());
		assertEquals(EventImageBrowse.class.getName(), stack[1].getComponent().getClassName());
		// push_id carries the event id exactly as the push JSON gave it.
		assertEquals(event, stack[1].getStringExtra("push_id"));
		assertShows(run.open(EventImageBrowse.class, stack[1]), 0x2050c0);
	}

	/** Waits for the picture screen to show the event's picture, a solid colour from the stand-in cloud. */
	private static void assertShows(EventImageBrowse browse, int colour) throws InterruptedException {
		// Polls until the image is a bitmap whose pixel (1,1) matches with alpha masked off, e.g.
		// 0xff2050c0 & 0xffffff = 0x2050c0.
		ImageView image = (ImageView) browse.findViewById(R.id.event_image);
		AppRun.await(() -> image.getDrawable() instanceof BitmapDrawable
				&& (((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) & 0xffffff) == colour);
	}
}
