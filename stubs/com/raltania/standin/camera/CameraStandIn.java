package com.raltania.standin.camera;

import com.raltania.standin.cloud.CloudServer;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the camera's own API (PSIA-style XML), the one the app reaches through the cloud by
 * serial number: a plain in-memory device, one state per serial, made on first use. It knows no
 * HTTP; the cloud stand-in relays each request under /sklcloud/skl-cloud/appremote/{sn} as
 *   Reply r = cameras.handle(sn, method, pathAfterSn, body);   // answer r.status with r.body (text/xml)
 * where pathAfterSn keeps its query (e.g. "/PSIA/System/IO/outputs/LEDswitch?switch=on").
 * Paths (case-insensitive): PUT /PSIA/Security/AAA/users/{1 check|0 set}; GET|PUT
 * /PSIA/System/IO/outputs/LEDswitch; GET /PSIA/System/IO/outputs[/{id}]; GET|PUT
 * /PSIA/System/IO/outputs/{1 LED|0 ding}/trigger; GET /device/{sn}/System/deviceInfo;
 * GET /PSIA/System/Video/inputs/channels[/0], PUT .../channels/0; GET|PUT
 * /PSIA/Streaming/channels/0[/resolution]; GET|PUT /PSIA/System/deviceRecord/switch; GET|DELETE
 * /Custom/fmlExt/Schedule, POST|PUT|GET /Custom/fmlExt/Schedule/{type|id}, DELETE
 * /Custom/fmlExt/Schedule[/{type}]/{id} (GET|POST|PUT .../Schedule/record answer the SD card's state
 * when it is not ok). Anything else answers 404.
 */
public class CameraStandIn {
	/** The password a new camera has, and the status the camera gives a wrong one. */
	public static final String DEFAULT_PASSWORD = "Admin", WRONG_PASSWORD = "13020011";
	private static final String[] TYPES = { "record", "remind", "story" };

	public static final class Reply {
		public final int status;
		public final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/** One camera's state; the password is kept as the app sends it, MD5 of "admin:" + password. */
	public static final class Camera {
		public final String serial;
		public String passwordMd5 = CloudServer.md5("admin:" + DEFAULT_PASSWORD);
		public boolean led = true, offlineRecord;
		public String dingSound = "high", model = "IPC-STANDIN", mac = "02:00:00:00:00:01";
		public String firmwareVersion = "1.0.0", firmwareDate = "2015-10-10";
		public String nightMode = "auto", brightness = "0", contrast = "0", sharpness = "0";
		public String width = "1280", height = "720", bitRate = "512", frameRate = "25";
		/** The SD card: "ok", or "full", "removed", "error", which record schedules answer as 13020040/41/42. */
		public String sdCard = "ok";
		/** Schedules by id, each kept as the EventSchedule element it was written with. */
		final Map<String, String[]> schedules = new LinkedHashMap<>();

		Camera(String serial) {
			this.serial = serial;
		}
	}

	private final Map<String, Camera> cameras = new ConcurrentHashMap<>();

	public Camera camera(String sn) {
		return cameras.computeIfAbsent(sn, Camera::new);
	}

	public synchronized Reply handle(String sn, String method, String path, byte[] body) {
		Camera c = camera(sn);
		String query = "";
		int q = path.indexOf('?');
		if (q >= 0) {
			query = path.substring(q + 1);
			path = path.substring(0, q);
		}
		String x = body == null ? "" : new String(body, StandardCharsets.UTF_8);
		boolean get = "GET".equals(method), put = "PUT".equals(method);
		Matcher m;
		if (put && (m = match(path, "/PSIA/Security/AAA/users/(\\w+)")) != null) {
			String password = text(x, "password");
			if (password == null) {
				return status(400, "6", "Invalid XML Content", path);
			} else if (m.group(1).equals("0")) {
				c.passwordMd5 = password;
			} else if (!c.passwordMd5.equalsIgnoreCase(password)) {
				return status(200, WRONG_PASSWORD, "Invalid password", path);
			}
			return ok(path);
		}
		if (match(path, "/PSIA/System/IO/outputs/LEDswitch") != null && (get || put)) {
			if (get) {
				return xml(200, "LEDStatus", el("LEDswitchStatus", c.led ? "on" : "off"));
			}
			c.led = query.contains("switch=on");
			return ok(path);
		}
		if (get && match(path, "/PSIA/System/IO/outputs") != null) {
			return xml(200, "IOOutputPortList", port(c, "0") + port(c, "1"));
		}
		if (get && (m = match(path, "/PSIA/System/IO/outputs/([01])")) != null) {
			return new Reply(200, head() + port(c, m.group(1)));
		}
		if ((get || put) && (m = match(path, "/PSIA/System/IO/outputs/([01])/trigger")) != null) {
			boolean led = m.group(1).equals("1");
			if (get) {
				return xml(200, "IOPortData", el("outputState", led ? (c.led ? "high" : "low") : c.dingSound));
			}
			if (led) {
				c.led = "high".equals(text(x, "outputState"));
			} else {
				c.dingSound = text(x, "outputState", c.dingSound);
			}
			return ok(path);
		}
		if (get && match(path, "/device/[^/]+/System/deviceInfo") != null) {
			return xml(200, "deviceInfo", el("serialNumber", c.serial) + el("model", c.model) + el("macAddress", c.mac)
					+ el("fwVersion", c.firmwareVersion) + el("fwReleaseDate", c.firmwareDate) + okElement(path));
		}
		if (get && match(path, "/PSIA/System/Video/inputs/channels") != null) {
			return xml(200, "VideoInputChannelList", inputChannel(c));
		}
		if ((get || put) && match(path, "/PSIA/System/Video/inputs/channels/0") != null) {
			if (get) {
				return new Reply(200, head() + inputChannel(c));
			}
			c.brightness = text(x, "brightnessLevel", c.brightness);
			c.contrast = text(x, "contrastLevel", c.contrast);
			c.sharpness = text(x, "sharpnessLevel", c.sharpness);
			c.nightMode = text(x, "dayNightFilterType", c.nightMode);
			return ok(path);
		}
		if ((get || put) && (m = match(path, "/PSIA/Streaming/channels/0(/resolution)?")) != null) {
			if (put) {
				c.width = text(x, "videoResolutionWidth", c.width);
				c.height = text(x, "videoResolutionHeight", c.height);
				c.bitRate = text(x, "constantBitRate", c.bitRate);
				c.frameRate = text(x, "maxFrameRate", c.frameRate);
				return ok(path);
			}
			String size = el("videoResolutionWidth", c.width) + el("videoResolutionHeight", c.height);
			if (m.group(1) != null) {
				return xml(200, "VideoResolution", size);
			}
			return xml(200, "StreamingChannel", el("id", "0") + el("channelName", "input1") + el("enabled", "true")
					+ "<Transport><ControlProtocolList><ControlProtocol>" + el("streamingTransport", "PUSH_TS_RTP_TCP")
					+ "</ControlProtocol></ControlProtocolList></Transport><Video>" + el("enabled", "true")
					+ el("videoInputChannelID", "0") + el("videoCodecType", "H.264") + size
					+ el("constantBitRate", c.bitRate) + el("maxFrameRate", c.frameRate) + "</Video>");
		}
		if ((get || put) && match(path, "/PSIA/System/deviceRecord/switch") != null) {
			if (put) {
				c.offlineRecord = "1".equals(text(x, "enable"));
				return ok(path);
			}
			return xml(200, "deviceRecordSet", el("SN", c.serial) + el("enable", c.offlineRecord ? "1" : "0"));
		}
		if (match(path, "/Custom/fmlExt/Schedule(/.*)?") != null) {
			return schedule(c, method, path, x);
		}
		return status(404, "4", "Invalid Operation", path);
	}

	/** The schedule resource: {type} is one of TYPES, anything else in its place is an id. */
	private Reply schedule(Camera c, String method, String path, String x) {
		Matcher m = match(path, "/Custom/fmlExt/Schedule(?:/(\\w+))?(?:/(\\w+))?/?");
		if (m == null) {
			return status(404, "4", "Invalid Operation", path);
		}
		String a = m.group(1), b = m.group(2);
		boolean isType = a != null && java.util.Arrays.asList(TYPES).contains(a.toLowerCase());
		int sd = java.util.Arrays.asList("full", "removed", "error").indexOf(c.sdCard);
		if (sd >= 0 && "record".equalsIgnoreCase(a) && b == null) {
			String st = el("requestURL", path) + el("statusCode", "1302004" + sd) + el("statusString", "SD card " + c.sdCard);
			return "GET".equals(method) ? xml(200, "EventScheduleList", "<ResponseStatus>" + st + "</ResponseStatus>")
					: xml(200, "ResponseStatus", st);
		}
		if ("DELETE".equals(method)) {
			if (a == null) {
				c.schedules.clear();
			} else if (c.schedules.remove(b != null ? b : a) == null) {
				return status(404, "4", "No such schedule", path);
			}
			return ok(path);
		}
		if ("GET".equals(method)) {
			if (a != null && !isType) {
				String[] s = c.schedules.get(a);
				return s == null ? status(404, "4", "No such schedule", path) : new Reply(200, head() + s[1]);
			}
			StringBuilder list = new StringBuilder();
			for (String[] s : c.schedules.values()) {
				if (a == null || a.equalsIgnoreCase(s[0])) {
					list.append(s[1]);
				}
			}
			return xml(200, "EventScheduleList", list + okElement(path));
		}
		if (!"POST".equals(method) && !"PUT".equals(method) || b != null) {
			return status(404, "4", "Invalid Operation", path);
		}
		String id = isType || a == null ? text(x, "id") : a;
		String[] old = c.schedules.get(id);
		if (id == null) {
			return status(400, "6", "Invalid XML Content", path);
		} else if ("PUT".equals(method) && !isType && old == null) {
			return status(404, "4", "No such schedule", path);
		}
		String type = isType ? a.toLowerCase() : old != null ? old[0] : text(x, "type");
		c.schedules.put(id, new String[] { type, x.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "").trim() });
		return ok(path);
	}

	private static String port(Camera c, String id) {
		String state = id.equals("1") ? (c.led ? "high" : "low") : c.dingSound;
		return "<IOOutputPort>" + el("id", id) + "<PowerOnState>" + el("defaultState", "low") + el("outputState", state)
				+ el("pulseDuration", "0") + "</PowerOnState><ManualControl/></IOOutputPort>";
	}

	private static String inputChannel(Camera c) {
		return "<VideoInputChannel>" + el("id", "0") + el("inputPort", "8080") + el("brightnessLevel", c.brightness)
				+ el("contrastLevel", c.contrast) + el("sharpnessLevel", c.sharpness) + "<DayNightFilter>"
				+ el("dayNightFilterType", c.nightMode) + "</DayNightFilter></VideoInputChannel>";
	}

	private static Matcher match(String path, String re) {
		Matcher m = Pattern.compile(re, Pattern.CASE_INSENSITIVE).matcher(path);
		return m.matches() ? m : null;
	}

	/** The text of the first element of that local name, or null. */
	private static String text(String xml, String name) {
		Matcher m = Pattern.compile("<(?:[\\w.-]+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
		return m.find() ? m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
	}

	private static String text(String xml, String name, String keep) {
		String v = text(xml, name);
		return v == null ? keep : v;
	}

	private static String el(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	private static String head() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	}

	private static Reply xml(int status, String root, String inner) {
		return new Reply(status, head() + "<" + root + " version=\"1.0\" xmlns=\"urn:skylight\">" + inner + "</" + root + ">");
	}

	private static String okElement(String path) {
		return "<ResponseStatus>" + el("requestURL", path) + el("statusCode", "0") + el("statusString", "OK")
				+ "</ResponseStatus>";
	}

	private static Reply ok(String path) {
		return status(200, "0", "OK", path);
	}

	private static Reply status(int http, String code, String text, String path) {
		return xml(http, "ResponseStatus", el("requestURL", path) + el("statusCode", code) + el("statusString", text));
	}
}
