/*
 * Local counterpart of Commend with the same public methods. Reads come from LocalRequest, called
 * with a fixed key for each kind of data such as IOOutputPortList or VideoInputChannel, and the
 * results go through the same PSIAXMLParse methods. The two set methods build the same XML body
 * Commend would send, log it, and return null without calling any request method. Login still goes
 * to FamilyRequest through the private request overloads, as in Commend.
 */
package com.raltania.family.ui;

import android.util.Log;

import com.raltania.family.http.FamilyRequest;
import com.raltania.family.http.FamilyWriteXML;
import com.raltania.family.http.FamilyXmlParse;
import com.raltania.family.http.LocalRequest;
import com.raltania.family.http.PSIAWriteXML;
import com.raltania.family.http.PSIAXMLParse;
import com.raltania.family.model.IOOutputPort;
import com.raltania.family.model.Login;
import com.raltania.family.model.PsiaResponse;
import com.raltania.family.model.psia.VideoInputChannel;
import com.raltania.family.utils.FamilyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本地命令类
 * 
 */
public class LocalCommend {
	/**
	 * Used only when setLEDStatus writes its body.
	 */
	private static String psiaXmlns = "urn:psialliance-org";
	private static String cloudXmlns = "urn:skylight";

	public static ArrayList<IOOutputPort> getLEDList() {
		// The key names the kind of data wanted, not a device path. The parsing is the same as in
		// Commend.getLEDList.
		String result = LocalRequest.getDoRequestResult("IOOutputPortList");
		ArrayList<IOOutputPort> ledList = PSIAXMLParse.getLEDList(result);
		return ledList;
	}

	public static IOOutputPort getLEDStatus(String id) {
		String path = "/PSIA/System/IO/outputs/" + id;
		String result = LocalRequest.getDoRequestResult("IOOutputPort");
		IOOutputPort ioPort = PSIAXMLParse.getLEDStatus(result);
		return ioPort;
	}

	public static PsiaResponse setLEDStatus(IOOutputPort ioPort) {
		String path = "/PSIA/System/IO/outputs/" + ioPort.getId() + "/trigger";
		
		String tag = "IOPortData";
		HashMap<String, String> map = new HashMap<String, String>();
		// getPowerOnState() must be non-null, or this line throws NullPointerException before
		// anything is logged.
		map.put("outputState", ioPort.getPowerOnState().getOutputState());
		String data = FamilyWriteXML.writeXml(tag, psiaXmlns, map);
		Log.e("data", data);
		// Callers get a null PsiaResponse from this method and must handle it.
		return null;
	}

	public static ArrayList<VideoInputChannel> getVideoInputChannelList() {
		// The parser is shared with Commend, so a change to the XML shape affects both local and
		// remote reads.
		String result = LocalRequest.getDoRequestResult("VideoInputChannelList");
		ArrayList<VideoInputChannel> videoInputChannelList = PSIAXMLParse.getVideoInputChannelList(result);
		return videoInputChannelList;
	}

	public static VideoInputChannel getVideoInputChannel(String id) {
		String path = "/PSIA/System/Video/inputs/channels/" + id;
		String result = LocalRequest.getDoRequestResult("VideoInputChannel");
		VideoInputChannel videoInputChannel = PSIAXMLParse.getVideoInputChannel(result);
		return videoInputChannel;
	}

	public static PsiaResponse setVideoInputChannel(VideoInputChannel vic) {
		String path = "/PSIA/System/Video/inputs/channels/" + vic.getId();
		
		// The body is built and logged exactly as in Commend.setVideoInputChannel.
		String data = PSIAWriteXML.writeVideoInputChannel(vic);
		Log.e("data", data);
		// As in setLEDStatus, the response is always null here.
		return null;
	}

	// 通用
	private static String request(String path, String method, int responseCode) {
		String result = FamilyRequest.getDoRequestResult(null, path, method, responseCode);
		return result;
	}

	private static String request(String tag, HashMap<String, String> map, String xmlns, String path, String method, int responseCode) {
		String data = FamilyWriteXML.writeXml(tag, xmlns, map);
		return request(data, path, method, responseCode);
	}

	// 通用
	private static String request(String data, String path, String method, int responseCode) {
		// Same charset and null-data rule as Commend: data.getBytes() throws if data is null.
		String result = FamilyRequest.getDoRequestResult(data.getBytes(), path, method, responseCode);
		return result;
	}

	public static Login login(String email, String passWord, String path, String method) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("email", email);
		map.put("passWord", FamilyUtil.string2MD5(passWord));
		// The password is passed through FamilyUtil.string2MD5, and getHexRandom(16) adds a random
		// value, as in Commend.login.
		map.put("random", FamilyUtil.getHexRandom(16));
		String tag = "appUserLogin";
		String result = request(tag, map, cloudXmlns, path, method, 200);
		Login user = null;
		// A null response yields a null Login, which callers must check for.
		if (result != null) {
			user = FamilyXmlParse.getLoginInfo(result);
		}
		return user;
	}
}
