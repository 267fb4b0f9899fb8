/*
 * Drives EventPageActivity, reached from VideoActivity's event icon, and EventImageBrowse against
 * events added to run.cloud for the single device SN-E. Each event carries a time after T0 and a
 * picture colour or null, and the helpers read a row's text and one pixel of its picture, so a
 * test can tell which event landed in which row. Touch gestures are made as ten-step drags
 * followed by idling the main looper, giving pull-to-refresh, load-more and the swipe that shows a
 * row's delete button. Row lookup maps adapter positions through the header count and first
 * visible position, so it still works after scrolling.
 */
package com.raltania.Hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltania.android.net.imgcache.SharedImageFetcher;
import com.raltania.family.cloud.ipcdevice.model.NEvent;
import com.raltania.swipe.refresh.PullToRefreshSwipeMenuListView;
import com.raltania.swipe.refresh.RefreshTime;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The camera's events from its video screen, and one event's picture. */
@RunWith(RobolectricTestRunner.class)
public class EventPageTest {
	/**
	 * Events are placed whole minutes after this time, so event 13 falls at 08:13 and shows as
	 * "Dec01 08:13".
	 */
	private static final OffsetDateTime T0 = OffsetDateTime.of(2026, 12, 1, 8, 0, 0, 0, ZoneOffset.UTC);
	private AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.addAccount();
		run.cloud.addDevice(run.email, "SN-E", "Porch");
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** From the camera list to the camera's video screen, whose event icon opens its events. */
	private EventPageActivity openEvents() throws Exception {
		run.openList();
		// The intent carries the extras the list puts in, with no path, for camera SN-E at
		// position 0.
		Intent video = new Intent(run.app, VideoActivity.class);
		video.putExtra(VideoActivity.IPC_TYPE, "Porch");
		video.putExtra(VideoActivity.IPC_POS, 0);
		video.putExtra(VideoActivity.IPC_PATH, (String) null);
		video.putExtra(VideoActivity.IPC_SN, "SN-E");
		video.putExtra(VideoActivity.IPC_DKIND, 1);
		VideoActivity screen = run.open(VideoActivity.class, video);
		// right_iv0 is the video screen's event icon.
		screen.findViewById(R.id.right_iv0).performClick();
		return run.follow(EventPageActivity.class);
	}

	private static int rows(ListView list) {
		// Header and footer views are adapter items too, so both are taken off.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row of the list's adapter position, laid out on screen. */
	private static View row(ListView list, int position) {
		// Returns null when that position is not laid out.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static void drag(View view, float x0, float y0, float x1, float y1) {
		// Down, ten evenly spaced moves 10 ms apart, up at 120 ms, then the looper is idled;
		// 160,40 to 160,400 moves 36 pixels a step.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10,
					y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		ShadowLooper.idleMainLooper();
	}

	/** The colour of the picture that the view shows; 0 while it shows none. */
	private static int picture(View row) {
		ImageView iv = (ImageView) row.findViewById(R.id.event_iv);
		// Alpha is masked off; 0 means no bitmap, which the event colours here never equal.
		return iv.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1) & 0xffffff : 0;
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.event_name)).getText().toString();
	}

	@Test
	public void listsPicturesRefreshesLoadsMoreAndSwipeDeletesTheSwipedEvent() throws Exception {
		// Kinds repeat every 5 events and colours count up from 0x102030, so event i is kinds[i %
		// 5] with colour 0x102030 + i.
		String[] kinds = { "SoundDetection", "CameraOffLine", "CameraOnLine", "SDCardEventDetection", "MotionDetection" };
		// Indexed by row, not kind: rows 0 to 4 hold events 13 to 9, of kinds 3, 2, 1, 0, 4, so
		// the sd-card icon heads the list and the warning icon ends it.
		int[] icons = { R.drawable.ico_insert, R.drawable.ico_online, R.drawable.ico_offline, R.drawable.ico_sound, R.drawable.ico_warning };
		String[] ids = new String[14];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = run.cloud.addEvent("SN-E", kinds[i % 5], T0.plusMinutes(i), 0x102030 + i);
		}
		EventPageActivity page = openEvents();
		PullToRefreshSwipeMenuListView list = (PullToRefreshSwipeMenuListView) page.findViewById(R.id.event_list);
		assertEquals("Porch", ((TextView) page.findViewById(R.id.title)).getText().toString());
		// The first load shows 12 of the 14 events, newest first.
		AppRun.await(() -> rows(list) == 12 && row(list, 4) != null && picture(row(list, 4)) != 0);
		assertEquals("Dec01 08:13", ((TextView) row(list, 0).findViewById(R.id.event_time)).getText().toString());
		for (int r = 0; r < 5; r++) {
			assertEquals(kinds[(13 - r) % 5], name(row(list, r)));
			assertEquals(icons[r], shadowOf(row(list, r).findViewById(R.id.event_iv).getBackground()).getCreatedFromResId());
			int k = r;
			// Row k holds event 13 - k, so row 2 shows 0x10203b.
			AppRun.await(() -> picture(row(list, k)) == 0x102030 + 13 - k);
		}

		// Pull down: the newer event comes in front, and the header keeps the refresh time.
		String fresh = run.cloud.addEvent("SN-E", "SoundDetection", T0.plusMinutes(30), 0x405060);
		drag(list, 160, 40, 160, 400);
		AppRun.await(() -> rows(list) == 13 && name(row(list, 0)).equals("SoundDetection"));
		TextView refreshed = (TextView) list.findViewById(R.id.xlistview_header_time);
		assertEquals(RefreshTime.getRefreshTime(page), refreshed.getText().toString());
		assertTrue(refreshed.getText().length() > 0);

		// Swipe the second row: its delete button deletes that event at the cloud and drops it here.
		AppRun.await(() -> picture(row(list, 1)) == 0x102030 + 13);
		View second = row(list, 1);
		// A 240-pixel drag left along the row's middle scrolls it open and shows its delete
		// button.
		drag(list, 300, second.getTop() + second.getHeight() / 2, 60, second.getTop() + second.getHeight() / 2);
		View delete = null;
		// The delete button is found among the row's touchable views by its text.
		for (View v : second.getTouchables()) {
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(page.getString(R.string.delete))) {
				delete = v;
			}
		}
		assertTrue(second.getScrollX() > 0);
		delete.performClick();
		AppRun.await(() -> rows(list) == 12);
		// Only the swiped event is deleted at the cloud; the fresh event and event 12 remain, and
		// row 1 now shows event 12.
		assertNull(run.cloud.event(ids[13]));
		assertTrue(run.cloud.event(fresh) != null && run.cloud.event(ids[12]) != null);
		AppRun.await(() -> picture(row(list, 1)) == 0x102030 + 12);
		// The deleted event's picture is also gone from the disk cache, where it is kept under the
		// event id.
		assertNull(SharedImageFetcher.getNewFetcher(page, 1).getImageCache().getBitmapFromDiskCache(ids[13]));

		// Scrolled to the end and pulled on: the older events follow.
		drag(list, 160, 400, 160, 100);
		drag(list, 160, 400, 160, 100);
		AppRun.await(() -> rows(list) == 14);
		// The last row's NEvent returns event 0's kind, SoundDetection, from getEventId.
		assertEquals(kinds[0], ((NEvent) list.getAdapter().getItem(list.getHeaderViewsCount() + 13)).getEventId());
	}

	@Test
	public void aTappedEventShowsItsPictureAndOneThatFailsItsMessage() throws Exception {
		run.cloud.addEvent("SN-E", "SoundDetection", T0, 0x30a050);
		// Newest first, so row 0 is this event without a picture and row 1 the one with a picture.
		run.cloud.addEvent("SN-E", "CameraOffLine", T0.plusMinutes(1), null);
		EventPageActivity page = openEvents();
		ListView list = (ListView) page.findViewById(R.id.event_list);
		AppRun.await(() -> rows(list) == 2 && picture(row(list, 1)) != 0);
		list.performItemClick(row(list, 1), list.getHeaderViewsCount() + 1, 1);
		EventImageBrowse browse = run.follow(EventImageBrowse.class);
		// The picture page shows the serial as its title.
		assertEquals("SN-E", ((TextView) browse.findViewById(R.id.title)).getText().toString());
		ImageView image = (ImageView) browse.findViewById(R.id.event_image);
		AppRun.await(() -> image.getDrawable() instanceof BitmapDrawable
				&& (((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) & 0xffffff) == 0x30a050);

		// Opening the event without a picture gives the load_image_fail toast.
		list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
		EventImageBrowse failed = run.follow(EventImageBrowse.class);
		AppRun.await(() -> failed.getString(R.string.load_image_fail).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCameraWithoutEventsShowsItsMessage() throws Exception {
		EventPageActivity page = openEvents();
		// With no events the page shows no_event_data and no rows.
		AppRun.await(() -> page.getString(R.string.no_event_data).equals(ShadowToast.getTextOfLatestToast()));
		ListView list = (ListView) page.findViewById(R.id.event_list);
		assertEquals(0, rows(list));

		// Pulled down once events exist: all of them come in.
		run.cloud.addEvent("SN-E", "SoundDetection", T0, 0x30a050);
		run.cloud.addEvent("SN-E", "MotionDetection", T0.plusMinutes(1), 0x405060);
		// Pulled down, both events come in, newest first.
		drag(list, 160, 40, 160, 400);
		AppRun.await(() -> rows(list) == 2);
		assertEquals("MotionDetection", name(row(list, 0)));
		assertEquals("SoundDetection", name(row(list, 1)));
	}
}
