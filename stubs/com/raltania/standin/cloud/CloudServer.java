package com.raltania.standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.raltania.standin.camera.CameraStandIn;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's cloud server (the skl-cloud HTTP API behind Contants.HTTP_CLOUD_URL), in
 * memory on 127.0.0.1 with a port chosen at start. It reads the request XML and answers from its
 * state: accounts (an unknown one is made at its first login, as the app never signs up), one
 * session per user (the random its login handed out, checked against the Digest header of each
 * signed call), the devices each user owns, and the P2P and STUN servers it names.
 * Replies are 200 with a ResponseStatus (statusCode "0" is OK), 404 for an unknown path.
 * Later calls (device register/link/remove, is-live, state, name, recording, notifications,
 * firmware, events, feedback, push token, the appremote relay by serial) are added with route().
 * Served for the settings screens: /sklcloud/app/device/system/{getDeviceState,deviceState}.app,
 * P/app/device/{sn}/notifications/{query,set}, P/app/setDeviceKind, P/app/Custom/fmlExt/device/{sn}/
 * System/latestFirmware, P/app/firmwareUpdate, P/app/device/{sn}/System/updateFirmware/status,
 * P/app/user/submit/feedback.app.
 * Device add: app/Security/AAA/users/deviceAuthorizeBySN, app/device/{sn}/isLiveDevice and
 * app/Security/AAA/users/deviceLink, for a serial the cloud knows that no other user owns.
 * Events: each camera's alarm events (a test or the start command adds them with addEvent) are listed
 * newest first at /sklcloud/app/event/eventAlertList.app, named with their picture's URL at
 * /sklcloud/app/event/{id}/getGifUrl.app and deleted at /sklcloud/app/event/{id}/Delete.app; the
 * pictures, plain PNGs of one solid colour each, are served unsigned at /sklcloud/app/event/picture/{id}.png.
 */
public class CloudServer {

	public static final String P = "/sklcloud/skl-cloud";
	public static final String OK = "0", BAD_LOGIN = "1", NO_SESSION = "2";
	/** Device register, is-live and link refusals. */
	public static final String UNKNOWN_DEVICE = "4", OTHERS_DEVICE = "3";

	/** Answers a call with the XML inside the route's reply root, or the whole body if it has none. */
	public interface Handler {
		String answer(Call call) throws Refusal;
	}

	public static class Call {
		public String method, path, query, body, userId;
		/** The groups of the route's path pattern. */
		public String[] args;
		public int status = 200;

		public String tag(String name) {
			return CloudServer.tag(body, name);
		}
	}

	public static class Refusal extends Exception {
		final String code;

		public Refusal(String code, String text) {
			super(text);
			this.code = code;
		}
	}

	public static class Device {
		public final String sn;
		public String owner, name, model;
		public int kind = 1, online = 1;
		/** Its location label, event notifications, and the firmware version an upgrade goes to with its percent. */
		public String country, state, upgradeTo;
		public boolean notify;
		public int upgraded;

		Device(String sn) {
			this.sn = sn;
		}
	}

	/** An alarm event of a camera: its kind (the eventId, e.g. SoundDetection), its time and its picture's colour. */
	public static class Event {
		public final String id, sn, kind;
		public final OffsetDateTime time;
		/** RGB of the picture; null when the event has no picture to serve. */
		public final Integer colour;

		Event(String id, String sn, String kind, OffsetDateTime time, Integer colour) {
			this.id = id;
			this.sn = sn;
			this.kind = kind;
			this.time = time;
			this.colour = colour;
		}
	}

	private static class Route {
		String method, root;
		Pattern path;
		boolean signed;
		Handler handler;
	}

	private static final SecureRandom RANDOM = new SecureRandom();
	/** Event times as the cloud writes them, e.g. 2026-12-14T09:30:00+00:00. */
	private static final DateTimeFormatter EVENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
	private final HttpServer server;
	private final Map<String, Route> routes = new LinkedHashMap<>();
	private final Map<String, Integer> hits = new HashMap<>();
	/** email -> userId; userId -> password MD5 as the app sends it; userId -> session random. */
	private final Map<String, String> ids = new HashMap<>(), passwords = new HashMap<>(), sessions = new HashMap<>();
	private final Map<String, String> pushTokens = new HashMap<>();
	private final Map<String, Device> devices = new LinkedHashMap<>();
	/** All events by id, in the order they were added. */
	private final Map<String, Event> events = new LinkedHashMap<>();
	/** The cameras behind the appremote relay, by serial. */
	public final CameraStandIn cameras = new CameraStandIn();
	private String p2pHost = "127.0.0.1", p2pPort = "0", stunHost = "127.0.0.1", stunPort = "0";
	/** The latest camera firmware the cloud offers. */
	public String firmware = "1.0.0", firmwareDate = "2015-10-10";
	/** Feedback sent by users: userId, networkType, featureItem, submitName, errorText. */
	public final List<String[]> feedback = Collections.synchronizedList(new ArrayList<String[]>());
	private int nextId = 10001;

	public static CloudServer start() throws IOException {
		return new CloudServer();
	}

	private CloudServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		route("login", "POST", P + "/app/Security/AAA/users/userId", "appUserLogin", false, this::login);
		route("heartBeat", "GET", P + "/app/Security/AAA/users/heartBeat", "ResponseStatus", true, c -> "");
		route("loginOut", "GET", P + "/app/Security/AAA/users/loginOut", "ResponseStatus", true, c -> {
			sessions.remove(c.userId);
			return "";
		});
		route("serverInfo", "GET", P + "/app/serverInfo", "QuerySeverInfo", true, c -> "<p2pHost>" + p2pHost
				+ "</p2pHost><p2pPort>" + p2pPort + "</p2pPort><stunHost>" + stunHost + "</stunHost><stunPort>" + stunPort
				+ "</stunPort>");
		route("devices", "GET", P + "/app/queryRelatedDevices", "appQueryRelatedDevices", true, this::ownDevices);
		route("removeDeviceLink", "GET", P + "/app/Security/AAA/users/deviceLink/remove/([^/]+)", "ResponseStatus", true, c -> {
			owned(c, c.args[0]).owner = null;
			return "";
		});
		for (String m : new String[] { "GET", "POST", "PUT", "DELETE" }) {
			route("appremote " + m, m, P + "/appremote/([^/]+)(/.*)", null, true, c -> {
				CameraStandIn.Reply r = cameras.handle(c.args[0], c.method, c.args[1] + (c.query == null ? "" : "?" + c.query),
						c.body.getBytes(StandardCharsets.UTF_8));
				c.status = r.status;
				return r.body;
			});
		}
		route("getDeviceState", "POST", "/sklcloud/app/device/system/getDeviceState.app", "deviceState", true, c -> {
			Device d = owned(c, c.tag("SN"));
			return "<country>" + esc(d.country) + "</country><state>" + esc(d.state) + "</state>";
		});
		route("reportDeviceState", "POST", "/sklcloud/app/device/system/deviceState.app", "ResponseStatus", true, c -> {
			Device d = owned(c, c.tag("SN"));
			d.country = c.tag("country");
			d.state = c.tag("state");
			return "";
		});
		route("queryNotification", "GET", P + "/app/device/([^/]+)/notifications/query", "notifications", true,
				c -> "<enable>" + owned(c, c.args[0]).notify + "</enable>");
		route("setNotification", "POST", P + "/app/device/([^/]+)/notifications/set", "ResponseStatus", true, c -> {
			owned(c, c.args[0]).notify = Boolean.parseBoolean(c.tag("enable"));
			return "";
		});
		route("setDeviceKind", "POST", P + "/app/setDeviceKind", "ResponseStatus", true, c -> {
			Device d = owned(c, c.tag("SN"));
			d.kind = Integer.parseInt(c.tag("deviceKind"));
			d.name = c.tag("deviceName");
			return "";
		});
		route("RequestLatestFirmwareUpdate", "GET", P + "/app/Custom/fmlExt/device/([^/]+)/System/latestFirmware", "latestFirmware",
				true, c -> {
					owned(c, c.args[0]);
					return "<firmwareVersion>" + esc(firmware) + "</firmwareVersion><firmwareReleasedDate>" + esc(firmwareDate)
							+ "</firmwareReleasedDate>";
				});
		route("RequestFirmwareUpdate", "PUT", P + "/app/firmwareUpdate", "ResponseStatus", true, c -> {
			Device d = owned(c, c.tag("SN"));
			d.upgradeTo = c.tag("fwVersion");
			d.upgraded = 0;
			return "";
		});
		// Each poll takes the download half way further; at 100 the camera runs the new version. A
		// version the cloud does not offer fails.
		route("RequestFirmwareUpdateProgress", "GET", P + "/app/device/([^/]+)/System/updateFirmware/status",
				"updateFirmwareStatus", true, c -> {
					Device d = owned(c, c.args[0]);
					if (d.upgradeTo == null || !d.upgradeTo.equals(firmware)) {
						return "<updateSuccess>1</updateSuccess><errorReason>no such firmware</errorReason>";
					}
					d.upgraded = Math.min(100, d.upgraded + 50);
					if (d.upgraded == 100) {
						cameras.camera(d.sn).firmwareVersion = firmware;
						cameras.camera(d.sn).firmwareDate = firmwareDate;
						d.upgradeTo = null;
					}
					return "<updateSuccess>" + (d.upgraded == 100 ? "0" : "2") + "</updateSuccess><downloadPercentage>" + d.upgraded
							+ "</downloadPercentage>";
				});
		route("submitUserFeedback", "POST", P + "/app/user/submit/feedback.app", "ResponseStatus", true, c -> {
			feedback.add(new String[] { c.userId, c.tag("networkType"), c.tag("featureItem"), c.tag("submitName"),
					c.tag("errorText") });
			return "";
		});
		route("deviceAuthorizeBySN", "POST", P + "/app/Security/AAA/users/deviceAuthorizeBySN", "ResponseStatus", true, c -> {
			linkable(c.tag("SN"), c.userId);
			return "";
		});
		route("isLiveDevice", "GET", P + "/app/device/([^/]+)/isLiveDevice", "isLiveDevice", true,
				c -> "<isLive>" + (linkable(c.args[0], c.userId).online == 1) + "</isLive>");
		route("deviceLink", "POST", P + "/app/Security/AAA/users/deviceLink", "ResponseStatus", true, c -> {
			Device d = linkable(c.tag("SN"), c.userId);
			d.owner = c.userId;
			if (c.tag("deviceName") != null) {
				d.name = c.tag("deviceName");
			}
			return "";
		});
		route("pushToken", "POST", P + "/app/Security/AAA/users/token", "ResponseStatus", true, c -> {
			pushTokens.put(c.userId, c.tag("pushToken"));
			return "";
		});
		route("eventAlertList", "POST", "/sklcloud/app/event/eventAlertList.app", "eventAlertList", true, this::eventList);
		route("getGifUrl", "GET", "/sklcloud/app/event/([^/]+)/getGifUrl.app", "eventGifUrl", true,
				c -> "<id>" + esc(userEvent(c).id) + "</id><pictureUrl>" + url() + "/sklcloud/app/event/picture/" + esc(c.args[0])
						+ ".png</pictureUrl>");
		route("deleteEvent", "DELETE", "/sklcloud/app/event/([^/]+)/Delete.app", "ResponseStatus", true, c -> {
			events.remove(userEvent(c).id);
			return "";
		});
		server.createContext("/sklcloud/app/event/picture/", this::picture);
		server.start();
	}

	/** A device the cloud knows and no other user owns. */
	private Device linkable(String sn, String userId) throws Refusal {
		Device d = devices.get(sn);
		if (d == null) {
			throw new Refusal(UNKNOWN_DEVICE, "no such device");
		} else if (d.owner != null && !d.owner.equals(userId)) {
			throw new Refusal(OTHERS_DEVICE, "the device belongs to another user");
		}
		return d;
	}

	/** The push token the user's phone last sent, null if none. */
	public synchronized String pushToken(String userId) {
		return pushTokens.get(userId);
	}

	/** Adds or replaces a route; the path is a pattern whose groups reach the handler as args. */
	public synchronized void route(String name, String method, String path, String root, boolean signed, Handler h) {
		Route r = new Route();
		r.method = method;
		r.path = Pattern.compile(path);
		r.root = root;
		r.signed = signed;
		r.handler = h;
		routes.put(name, r);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized String addUser(String email, String passwordMd5) {
		String id = String.valueOf(nextId++);
		ids.put(email, id);
		passwords.put(id, passwordMd5);
		return id;
	}

	public synchronized Device addDevice(String ownerEmail, String sn, String name) {
		Device d = device(sn);
		d.owner = ids.get(ownerEmail);
		d.name = name;
		return d;
	}

	public synchronized Device device(String sn) {
		Device d = devices.get(sn);
		if (d == null) {
			devices.put(sn, d = new Device(sn));
		}
		return d;
	}

	public synchronized void setServers(String p2pHost, String p2pPort, String stunHost, String stunPort) {
		this.p2pHost = p2pHost;
		this.p2pPort = p2pPort;
		this.stunHost = stunHost;
		this.stunPort = stunPort;
	}

	/** Adds an event of the camera sn at time, with a picture of that RGB colour (null: none); returns its id. */
	public synchronized String addEvent(String sn, String kind, OffsetDateTime time, Integer colour) {
		String id = String.valueOf(nextId++);
		events.put(id, new Event(id, sn, kind, time, colour));
		return id;
	}

	public synchronized Event event(String id) {
		return events.get(id);
	}

	/** The random the user's session signs with, null when logged out or dropped. */
	public synchronized String session(String userId) {
		return sessions.get(userId);
	}

	public synchronized void dropSessions() {
		sessions.clear();
	}

	public synchronized int hits(String route) {
		Integer n = hits.get(route);
		return n == null ? 0 : n;
	}

	private String login(Call c) throws Refusal {
		String email = c.tag("email"), password = c.tag("passWord");
		if (email == null || password == null) {
			throw new Refusal(BAD_LOGIN, "email and passWord are required");
		}
		String id = ids.containsKey(email) ? ids.get(email) : addUser(email, password);
		if (!passwords.get(id).equals(password)) {
			throw new Refusal(BAD_LOGIN, "wrong user or password");
		}
		String random = hex(16);
		sessions.put(id, random);
		return "<userId>" + id + "</userId><random>" + random + "</random>";
	}

	/** The user's own device of this serial; any other is refused. */
	private Device owned(Call c, String sn) throws Refusal {
		Device d = sn == null ? null : devices.get(sn);
		if (d == null || !c.userId.equals(d.owner)) {
			throw new Refusal("3", "not the user's device");
		}
		return d;
	}

	private String ownDevices(Call c) {
		StringBuilder sb = new StringBuilder("<ownDevices>");
		for (Device d : devices.values()) {
			if (c.userId.equals(d.owner)) {
				sb.append("<devices><deviceName>").append(esc(d.name)).append("</deviceName><SN>").append(esc(d.sn))
						.append("</SN><userType>true</userType><deviceKind>").append(d.kind).append("</deviceKind><onLineStatus>")
						.append(d.online).append("</onLineStatus>")
						.append(d.model == null ? "" : "<deviceModel>" + esc(d.model) + "</deviceModel>").append("</devices>");
			}
		}
		return sb.append("</ownDevices>").toString();
	}

	/**
	 * One page of the camera's events, newest first, from startTime up to endTime (both included when
	 * given). Only the camera's owner may list them.
	 */
	private String eventList(Call c) throws Refusal {
		Device d = owned(c, c.tag("SN"));
		String start = c.tag("startTime"), end = c.tag("endTime");
		List<Event> found = new ArrayList<>();
		for (Event e : events.values()) {
			if (e.sn.equals(d.sn) && (start == null || !e.time.isBefore(OffsetDateTime.parse(start)))
					&& (end == null || !e.time.isAfter(OffsetDateTime.parse(end)))) {
				found.add(e);
			}
		}
		found.sort((a, b) -> b.time.compareTo(a.time));
		int count = Integer.parseInt(c.tag("perPageCount")), from = (Integer.parseInt(c.tag("pageNo")) - 1) * count;
		StringBuilder sb = new StringBuilder("<eventList>");
		for (Event e : found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))) {
			sb.append("<event><id>").append(esc(e.id)).append("</id><eventId>").append(esc(e.kind)).append("</eventId><dateTime>")
					.append(e.time.format(EVENT_TIME)).append("</dateTime><SN>").append(esc(e.sn)).append("</SN></event>");
		}
		return sb.append("</eventList>").toString();
	}

	/** The event named by the call's first arg, if its camera is the user's. */
	private Event userEvent(Call c) throws Refusal {
		Event e = events.get(c.args[0]);
		Device d = e == null ? null : devices.get(e.sn);
		if (d == null || !c.userId.equals(d.owner)) {
			throw new Refusal("3", "no such event of the user's");
		}
		return e;
	}

	/** The event's picture: a 640x360 PNG of its colour; 404 for a deleted event or one without a picture. */
	private void picture(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/sklcloud/app/event/picture/".length());
		Event e;
		synchronized (this) {
			e = events.get(name.replace(".png", ""));
		}
		ex.getRequestBody().readAllBytes();
		if (e == null || e.colour == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, e.colour);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		try (OutputStream os = ex.getResponseBody()) {
			png.writeTo(os);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Call c = new Call();
		c.method = ex.getRequestMethod();
		c.path = ex.getRequestURI().getRawPath();
		c.query = ex.getRequestURI().getRawQuery();
		c.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply = null;
		synchronized (this) {
			for (Map.Entry<String, Route> e : routes.entrySet()) {
				Route r = e.getValue();
				Matcher m = r.path.matcher(c.path);
				if (!r.method.equals(c.method) || !m.matches()) {
					continue;
				}
				hits.put(e.getKey(), hits(e.getKey()) + 1);
				c.args = new String[m.groupCount()];
				for (int i = 0; i < c.args.length; i++) {
					c.args[i] = m.group(i + 1);
				}
				String code = OK, text = "OK", inner = "";
				try {
					if (r.signed && (c.userId = signer(ex.getRequestHeaders().getFirst("Authorization"), c)) == null) {
						throw new Refusal(NO_SESSION, "not logged in or bad digest");
					}
					inner = r.handler.answer(c);
				} catch (Refusal f) {
					code = f.code;
					text = f.getMessage();
				}
				String status = "<statusCode>" + code + "</statusCode><statusString>" + esc(text) + "</statusString>";
				reply = r.root == null ? inner
						: r.root.equals("ResponseStatus") ? "<ResponseStatus version=\"1.0\">" + status + "</ResponseStatus>"
						: "<" + r.root + " version=\"1.0\"><ResponseStatus>" + status + "</ResponseStatus>" + inner + "</"
								+ r.root + ">";
				break;
			}
		}
		byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(reply == null ? 404 : c.status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * The user whose session signed the call: Digest userId=U,nonce="R",uri="path",response=
	 * MD5(MD5(U:R:pwdMD5):R:MD5(method:path)), R being the random of U's login.
	 */
	private String signer(String auth, Call c) {
		if (auth == null || !auth.startsWith("Digest ")) {
			return null;
		}
		Map<String, String> f = new HashMap<>();
		for (String part : auth.substring(7).split(",")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2) {
				f.put(kv[0], kv[1].replace("\"", ""));
			}
		}
		String userId = f.get("userId"), random = sessions.get(userId);
		String uri = f.get("uri");
		if (random == null || !random.equals(f.get("nonce"))
				|| !(c.path.equals(uri) || (c.path + "?" + c.query).equals(uri))) {
			return null;
		}
		String ha1 = md5(userId + ":" + random + ":" + passwords.get(userId));
		String expected = md5(ha1 + ":" + random + ":" + md5(c.method + ":" + uri));
		return expected.equals(f.get("response")) ? userId : null;
	}

	/** The text of the first element with this name, unescaped; null if there is none. */
	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&") : null;
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(int len) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < len) {
			sb.append(Integer.toHexString(RANDOM.nextInt(16)));
		}
		return sb.toString();
	}

	/** Runs the stand-in until killed and prints its base URL, for Contants.HTTP_CLOUD_URL. */
	public static void main(String[] args) throws IOException {
		System.out.println(start().url());
	}
}
