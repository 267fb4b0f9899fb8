package com.raltania.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.channel.IVideoAudioChannel;
import com.raltania.family.channel.VideoAudioChannelManager;
import com.raltania.family.channel.mode.ControlProtocolList;
import com.raltania.family.channel.mode.DayNightFilter;
import com.raltania.family.channel.mode.StreamingChannel;
import com.raltania.family.channel.mode.Transport;
import com.raltania.family.channel.mode.Video;
import com.raltania.family.channel.mode.VideoInputChannel;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.cloud.ipcdevice.model.UserLoginResponse;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.model.IOPortData;
import com.raltania.family.model.LEDStatus;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.famliy.schedule.ScheduleManager;
import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.EventScheduleList;
import com.raltania.famliy.schedule.mode.TimeBlock;
import com.raltania.famliy.schedule.mode.TimeBlockList;
import com.raltania.famliy.schedule.mode.TimeRange;
import com.raltania.standin.camera.CameraStandIn;
import com.raltania.standin.cloud.CloudServer;
import com.raltania.util.Contants;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera API clients through the cloud stand-in's appremote relay to the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraApiTest {
	private static final String SN = "SN0001";
	private CloudServer cloud;
	private String url;
	private IGeneral general;
	private IVideoAudioChannel channel;

	interface Call<T> {
		void run(ResponseCallBack<T> callBack);
	}

	@Before
	public void setUp() throws Exception {
		cloud = CloudServer.start();
		Contants.HTTP_CLOUD_URL = cloud.url();
		url = Contants.appRemoteUrl(SN);
		Context app = RuntimeEnvironment.getApplication();
		UserLoginResponse login = await(cb -> IPcDeviceMananger.getInstance(app).loginOn(Contants.HTTP_CLOUD_URL,
				"phone@HPC03.com", FamilyUtil.string2MD5("phone"), "0123456789abcdef", Contants.CLIENT_KIND, cb));
		Digest.getInstance().setPassward("phone");
		Digest.getInstance().setRandom(login.getRandom());
		Digest.getInstance().setUserId(login.getUserId());
		general = GeneralInterfaceManager.getInstance(app);
		channel = VideoAudioChannelManager.getInstance(app);
	}

	@After
	public void tearDown() {
		cloud.stop();
	}

	@Test
	public void passwordCheckAndChange() throws Exception {
		assertEquals("0", password("1", "Admin"));
		assertEquals("0", password("0", "n3wPass"));
		assertEquals("13020011", password("1", "Admin"));
		assertEquals("0", password("1", "n3wPass"));
	}

	@Test
	public void ledOffAndOnReadBack() throws Exception {
		assertEquals("off", led("low"));
		assertEquals("on", led("high"));
	}

	@Test
	public void nightModeAndImageQualityWrittenAndRead() throws Exception {
		VideoInputChannel in = new VideoInputChannel();
		in.setId("0");
		in.setSharpnessLevel("1");
		DayNightFilter filter = new DayNightFilter();
		filter.setDayNightFilterType("night");
		in.setDayNightFilter(filter);
		ResponseStatus set = await(cb -> channel.setVideoInPutChannel("0", url, in, cb));
		assertEquals("0", set.getStatusCode());
		VideoInputChannel read = await(cb -> channel.getVideoInPutChannel("0", url, cb));
		assertEquals("1", read.getSharpnessLevel());
		assertEquals("night", read.getDayNightFilter().getDayNightFilterType());
	}

	@Test
	public void streamingChannelSdThenHd() throws Exception {
		assertEquals(640, resolution(640, 480));
		assertEquals(1280, resolution(1280, 720));
	}

	@Test
	public void scheduleWrittenThenListed() throws Exception {
		ScheduleManager schedules = ScheduleManager.getInstance(RuntimeEnvironment.getApplication());
		EventSchedule schedule = new EventSchedule();
		schedule.setId("1");
		schedule.setType("timeRecordViode");
		schedule.setStatus("enable");
		TimeRange range = new TimeRange();
		range.setBeginTime("08:00:00Z");
		range.setEndTime("09:30:00Z");
		TimeBlock block = new TimeBlock();
		block.setDayOfWeek("1");
		block.setmTimeRange(range);
		TimeBlockList blocks = new TimeBlockList();
		blocks.setTimeBlocks(Collections.singletonList(block));
		schedule.setTimeBlockList(blocks);
		ResponseStatus set = await(cb -> schedules.setScheduleToIPc(url, schedule, ScheduleManager.SCHEDULE_RECORD, cb));
		assertEquals("0", set.getStatusCode());
		EventScheduleList list = await(cb -> schedules.findAllEventSchedule(url, ScheduleManager.SCHEDULE_RECORD, cb));
		assertEquals(1, list.getEventScheduleList().size());
		EventSchedule listed = list.getEventScheduleList().get(0);
		assertEquals("enable", listed.getStatus());
		assertEquals("09:30:00Z", listed.getTimeBlockList().getTimeBlocks().get(0).getmTimeRange().getEndTime());
	}

	private String password(String userId, String password) throws Exception {
		String md5 = FamilyUtil.string2MD5(Contants.getMPassward(password));
		ResponseStatus status = await(cb -> general.updateIPcPassward(url, userId, md5, cb));
		return status.getStatusCode();
	}

	private String led(String outputState) throws Exception {
		IOPortData io = new IOPortData();
		io.setOutputState(outputState);
		ResponseStatus set = await(cb -> general.setLEDLight(url, "1", io, cb));
		assertEquals("0", set.getStatusCode());
		LEDStatus status = await(cb -> general.getLEDStatus(url, cb));
		return status.getLEDswitchStatus();
	}

	/** Sends the channel as VideoActivity does for HD or SD and returns the width read back. */
	private int resolution(int width, int height) throws Exception {
		ControlProtocolList.ControlProtocol protocol = new ControlProtocolList.ControlProtocol();
		protocol.setStreamingTransport("PUSH_TS_RTP_TCP");
		ControlProtocolList protocols = new ControlProtocolList();
		protocols.setControlProtocolList(Collections.singletonList(protocol));
		Transport transport = new Transport();
		transport.setControlProtocolList(protocols);
		Video video = new Video();
		video.setVideoResolutionWidth(width);
		video.setVideoResolutionHeight(height);
		StreamingChannel stream = new StreamingChannel();
		stream.setId("1");
		stream.setTransport(transport);
		stream.setVideo(video);
		ResponseStatus set = await(cb -> channel.setVideoChannelInfro(url, "0", stream, cb));
		assertEquals("0", set.getStatusCode());
		StreamingChannel read = await(cb -> channel.getVideoChannelInfroById(url, "0", cb));
		return read.getVideo().getVideoResolutionWidth();
	}

	/** Runs the call and drives the main looper until its callback, which must report success. */
	@SuppressWarnings("unchecked")
	private static <T> T await(Call<T> call) throws InterruptedException {
		final Object[] reply = new Object[2];
		call.run((success, result) -> {
			reply[0] = success;
			reply[1] = result;
		});
		for (int i = 0; i < 500 && reply[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(Boolean.TRUE, reply[0]);
		return (T) reply[1];
	}
}
