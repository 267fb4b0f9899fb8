/*
 * Builds authenticated XML requests to a camera device or the cloud service, and runs a timed
 * firmware-update progress loop that polls the device's version. Nearly every request method does
 * the same steps: it reports (false, null) at once if a required argument is empty, appends a
 * fixed path to the given base url, and sets the root url and the Authorization header on the one
 * shared ServiceHelper. Most also set the serializer type, then start an async call whose handler
 * reports a null body as failure. Because each method sets the helper's state just before its
 * call, the url, headers and serializer in force are whatever the latest caller set.
 * updateProgress chains two Handler runnables: ProgressRunable fills a ProgressDialog to 99 and
 * then starts CurrentDeviceInfroRunnable, which polls getIPcDeviceInfro until a newer firmware
 * version appears or its attempts run out.
 */
package com.raltania.family.general;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.http.ICallBack;
import com.raltania.family.model.AppGetSnapshot;
import com.raltania.family.model.DPTZdata;
import com.raltania.family.model.DeviceInfo;
import com.raltania.family.model.EventAlert;
import com.raltania.family.model.EventAlertList;
import com.raltania.family.model.EventTrigger;
import com.raltania.family.model.EventTriggerList;
import com.raltania.family.model.FirmwareDownload;
import com.raltania.family.model.HttpHostNotification;
import com.raltania.family.model.HttpHostNotificationList;
import com.raltania.family.model.IOOutputPort;
import com.raltania.family.model.IOOutputPortList;
import com.raltania.family.model.IOPortData;
import com.raltania.family.model.IPAddress;
import com.raltania.family.model.LEDStatus;
import com.raltania.family.model.MusicFile;
import com.raltania.family.model.MusicPlayCommand;
import com.raltania.family.model.MusicPlayStatus;
import com.raltania.family.model.Time;
import com.raltania.family.model.UpdateFirmwareStatus;
import com.raltania.family.model.UpdatePassward;
import com.raltania.family.model.cloud.FlipHorizontal;
import com.raltania.family.model.cloud.ScheduleEvent;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.family.utils.Logger;
import com.raltania.famliy.protocol.helper.ServiceHelper;
import com.raltania.famliy.protocol.helper.ServiceHelper.ResponseHandlerT;
import com.raltania.famliy.protocol.helper.ServiceHelper.SerializerType;
import com.raltania.util.Contants;

import java.io.InputStream;
import java.math.BigInteger;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Implements IGeneral by turning each interface call into one async HTTP call through
 * ServiceHelper; all instance state is the Context, the helper and the two update-loop runnables.
 */
public class GeneralInterfaceManager implements IGeneral {

	/**
	 * Lazily created shared instance returned by getInstance; it keeps the Context of whichever
	 * caller created it first.
	 */
	static GeneralInterfaceManager mGeneralInterfaceManager;
	private Context cext;
	private ServiceHelper helper;
	private static final String GET = "GET";
	private static final String POST = "POST";
	private static final String PUT = "PUT";
	private static final String DELETE = "DELETE";
	/**
	 * Name of the only header that setHeaders installs before each request.
	 */
	private static final String AUTH = "Authorization";
	/**
	 * Path marker: setHeaders cuts the url at it before signing, and the cloud methods insert it
	 * as the first path segment.
	 */
	private static final String INDEX_TAG = "sklcloud";
	/**
	 * The two update-loop runnables are stored in fields because each reschedules itself, and they
	 * cancel each other, through these fields. The dismiss listener in updateProgress resets both
	 * to null.
	 */
	ProgressRunable mProgressRunable;
	CurrentDeviceInfroRunnable mCurrentDeviceInfro;
	/**
	 * Any Context passed after the first call is ignored, because the instance is built only while
	 * the field is null.
	 */
	public static GeneralInterfaceManager getInstance(Context cext) {
		if (null == mGeneralInterfaceManager) {
			mGeneralInterfaceManager = new GeneralInterfaceManager(cext);
		}
		return mGeneralInterfaceManager;
	}

	/**
	 * Public, so callers can also create their own instances; each one still fetches the helper
	 * from ServiceHelper.getHelper().
	 */
	public GeneralInterfaceManager(Context cext) {
		this.cext = cext;
		helper = ServiceHelper.getHelper();
	}
	
	private void setBasicAuth() {
	}
	
	/**
	 * Set headers for request.
	 * 
	 * @param url
	 *            The url required header parameters
	 * @param rqMothd
	 *            Request Method(GET,POST...)
	 */
	private void setHeaders(String url, String rqMothd) {
		String path = url;

		if (path.indexOf(INDEX_TAG) != -1) {
			int i = path.indexOf(INDEX_TAG);
			path = path.substring(i - 1, path.length());
		}

		// The helper gets a one-element array, so the Authorization value is the only header set
		// here; it has to be recomputed for each url and method.
		Header[] headers = new Header[] { new BasicHeader(AUTH, Digest.getInstance().getAuthorization(path, rqMothd)) };
		helper.setHeaders(headers);
	}

	@Override
	public void getIPcDeviceInfro(String sn,String url, final ResponseCallBack<DeviceInfo> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url;
		if(!url.startsWith("asset://")){
			murl = url + String.format("/device/%s/System/deviceInfo",sn);
		}
		
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);
		
		helper.callServiceAsyncGet(cext, null, DeviceInfo.class,
				new ResponseHandlerT<DeviceInfo>() {

					@Override
					public void onResponse(boolean success, DeviceInfo data) {
						Logger.d("success-->" + success);
						// A null body is reported as (false, null) even when the helper reports
						// success. A non-null body is passed on with the helper's own flag, so a
						// caller can receive (false, data). Most handlers below follow this same
						// rule.
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);

					}
				});
	}
	
	/**
	 * Sends the DPTZ data straight to the device with a PUT at url + "/Custom/fmlExt/DPTZ"; a null
	 * data object is rejected before any request is made.
	 */
	@Override
	public void setDPTZtoIPC(String url, DPTZdata data,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||data==null) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url +"/Custom/fmlExt/DPTZ";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, PUT);
		helper.setSerializerType(SerializerType.XML);
		
		helper.callServiceAsyncPut(cext, data, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus status) {

						Logger.d("success-->" + success);
						if (status == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, status);
					}
				});
		
	}

	@Override
	public void setDPTZtoCloud(String url,String sn, DPTZdata data, final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||data==null||TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url+String.format("/sky-cloud/device/%s/Custom/fmlExt/DPTZ", sn);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, PUT);
		helper.setSerializerType(SerializerType.XML);
		
		helper.callServiceAsyncPut(cext, data, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus status) {
						Logger.d("success-->" + success);
						if (status == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, status);
					}
				});
		
	}
	
	@Override
	public void doSnap(String url, String id,
			final ResponseCallBack<InputStream> callBack) {
		if (TextUtils.isEmpty(id)||TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String muri = url + String.format("/PSIA/Streaming/channels/%s/picture",
				id);
		
		helper.setRootUrl(muri);
		setBasicAuth();
		setHeaders(muri, GET);
		
		helper.callServiceAsyncGetStream(cext, null, new ResponseHandlerT<InputStream>() {

			@Override
			public void onResponse(boolean success, InputStream data) {

				Logger.d("success-->" + success);
				if (data == null) {
					callBack.onResponse(false, null);
					return;
				}
				callBack.onResponse(success, data);
			}
		});
	}

	/**
	 * Here url is a path, not a base: the HTTP_CLOUD_URL constant is always put in front of it. An
	 * empty or null url falls back to "/psia/system/time", giving HTTP_CLOUD_URL +
	 * "/psia/system/time".
	 */
	@Override
	public void getSystemTime(String url,
			final ResponseCallBack<Time> callBack) {
		if (TextUtils.isEmpty(url)) {
			url = "/psia/system/time";
		}
		url = Contants.HTTP_CLOUD_URL+url;
		
		helper.setRootUrl(url);
		setBasicAuth();
		setHeaders(url, GET);
		helper.setSerializerType(SerializerType.XML);
		helper.callServiceAsyncGet(cext, null, Time.class,
				new ResponseHandlerT<Time>() {

					@Override
					public void onResponse(boolean success, Time time) {
						Logger.d("success-->" + success);
						if (time == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, time);

					}
				});
	}

	@Override
	public void setLEDLight(String url, String id, IOPortData mIOPortData,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(id)||TextUtils.isEmpty(url)||mIOPortData==null) {
			callBack.onResponse(false, null);
			return;
		}
		// Sets the version on the caller's own IOPortData object before it is serialized, so the
		// caller sees "1.0" afterwards too.
		mIOPortData.setVersion("1.0");
		String murl = url + String.format("/PSIA/System/IO/outputs/%s/trigger",
				id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, PUT);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPut(cext, mIOPortData, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});

	}

	/**
	 * Turns a device LED on or off with a PUT that has no body; the state travels only in the
	 * query string.
	 */
	@Override
	public void switchLEDLight(final String url, boolean isOn,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String condition = "";
		// isOn true gives url + "/PSIA/System/IO/outputs/LEDswitch?switch=on", false gives
		// "...switch=off". The query string is part of the signed path.
		if (isOn) {
			condition = "on";
		} else {
			condition = "off";
		}
		String murl = url + String.format("/PSIA/System/IO/outputs/LEDswitch?switch=%s",
				condition);
		
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, PUT);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPut(cext, null, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}
	
	/**
	 * Reads the LED switch state with a GET on the same LEDswitch path, without a query string.
	 */
	@Override
	public void getLEDStatus(String url,final ResponseCallBack<LEDStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/PSIA/System/IO/outputs/LEDswitch";
				
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext,null, LEDStatus.class,
				new ResponseHandlerT<LEDStatus>() {

					@Override
					public void onResponse(boolean success, LEDStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}
	
	/**
	 * Lists all device output ports with a GET on url + "/PSIA/System/IO/outputs".
	 */
	@Override
	public void getAllLedLights(String url,
			final ResponseCallBack<IOOutputPortList> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/PSIA/System/IO/outputs";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext, null, IOOutputPortList.class,
				new ResponseHandlerT<IOOutputPortList>() {

					@Override
					public void onResponse(boolean success,
							IOOutputPortList data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Reads one output port; id becomes the last path segment, e.g. id "2" gives
	 * ".../PSIA/System/IO/outputs/2".
	 */
	@Override
	public void getLedLightById(String url, String id,
			final ResponseCallBack<IOOutputPort> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/PSIA/System/IO/outputs/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext, null, IOOutputPort.class,
				new ResponseHandlerT<IOOutputPort>() {

					@Override
					public void onResponse(boolean success,
							IOOutputPort data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Polls firmware-update progress for device sn through
	 * "/device/{sn}/system/updateFirmware/status" under url.
	 */
	@Override
	public void getUPdateFirmwareStatus(String url,String sn,final ResponseCallBack<UpdateFirmwareStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/device/%s/system/updateFirmware/status",sn);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);
		
		helper.callServiceAsyncGet(cext, null, UpdateFirmwareStatus.class,
				new ResponseHandlerT<UpdateFirmwareStatus>() {

					@Override
					public void onResponse(boolean success, UpdateFirmwareStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	/**
	 * Starts a firmware update with a POST of fd. Only url and sn are checked, so a null fd is
	 * passed to the helper as is.
	 */
	@Override
	public void requestUPdateFirmware(String url,String sn, FirmwareDownload fd,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/device/%s/System/updateFirmware",sn);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, POST);
		helper.setSerializerType(SerializerType.XML);
		
		helper.callServiceAsyncPost(cext, fd, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Unlike most methods, this one requires both the success flag and a body. On success it
	 * unwraps the IPAddress object and passes only its address string to the caller.
	 */
	@Override
	public void getIPCiPAddress(String url, String id,
			final ResponseCallBack<String> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/PSIA/System/Network/interfaces/%s/ipAddress",id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);
		
		helper.callServiceAsyncGet(cext, null, IPAddress.class,
				new ResponseHandlerT<IPAddress>() {

					@Override
					public void onResponse(boolean success, IPAddress data) {
						Logger.d("success-->" + success);
						if (data == null ||!success) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data.getIpAddress());
					}
				});
	}

	/**
	 * Writes to the same trigger endpoint as setLEDLight, but leaves mIOPortData's version as the
	 * caller set it.
	 */
	@Override
	public void switchRtspSound(String url, String id, IOPortData mIOPortData,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)||mIOPortData==null) {
			callBack.onResponse(false, null);
			return;
		}

		String murl = url + String.format("/PSIA/System/IO/outputs/%s/trigger",
				id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, PUT);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPut(cext, mIOPortData, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	/**
	 * Reads the current trigger data of output id with a GET on the endpoint that switchRtspSound
	 * writes to. A failed flag or a null body gives (false, null).
	 */
	@Override
	public void getDingSoundState(String url, String id,
			final ResponseCallBack<IOPortData> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		
		String murl = url + String.format("/PSIA/System/IO/outputs/%s/trigger",
				id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);
		
		helper.callServiceAsyncGet(cext, null, IOPortData.class,
				new ResponseHandlerT<IOPortData>() {

					@Override
					public void onResponse(boolean success, IOPortData data) {
						Logger.d("success-->" + success);
						if (data == null ||!success) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * The new password is sent in a fixed body: version "1.0", id "1" and user name "admin". The
	 * id argument only selects the url, e.g. id "1" gives ".../PSIA/Security/AAA/users/1", so the
	 * body id stays "1" whatever id is passed.
	 */
	@Override
	public void updateIPcPassward(String url, String id,String newPassward,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)||TextUtils.isEmpty(newPassward)) {
			callBack.onResponse(false, null);
			return;
		}
		
		UpdatePassward pw = new UpdatePassward();
		pw.setVersion("1.0");
		pw.setId("1");
		pw.setUserName("admin");
		pw.setPassword(newPassward);
		
		String murl = url + String.format("/PSIA/Security/AAA/users/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, PUT);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPut(cext, pw, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * The event-trigger methods share one collection path under url +
	 * "/Custom/fmlExt/Event/Triggers". POST to the collection adds a trigger, PUT to /{id}
	 * replaces one, GET reads the collection or one id, and DELETE removes the whole collection or
	 * one id.
	 */
	@Override
	public void addEventTrigger(String url, EventTrigger eventTrigger,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||eventTrigger==null) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/Custom/fmlExt/Event/Triggers";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, POST);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPost(cext,eventTrigger, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	@Override
	public void setEventTrigger(String url, String id,EventTrigger eventTrigger,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)||eventTrigger==null) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url+ String.format("/Custom/fmlExt/Event/Triggers/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, PUT);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPut(cext,eventTrigger, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Fetches the whole trigger collection as an EventTriggerList.
	 */
	@Override
	public void getAllEventTriggers(String url,
			final ResponseCallBack<EventTriggerList> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/Custom/fmlExt/Event/Triggers";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext, null,EventTriggerList.class,
				new ResponseHandlerT<EventTriggerList>() {

					@Override
					public void onResponse(boolean success, EventTriggerList data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Fetches a single trigger by id from the same collection path.
	 */
	@Override
	public void getEventTriggerById(String url, String id,
			final ResponseCallBack<EventTrigger> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/Custom/fmlExt/Event/Triggers/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext, null,EventTrigger.class,
				new ResponseHandlerT<EventTrigger>() {

					@Override
					public void onResponse(boolean success, EventTrigger data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	/**
	 * A DELETE on the collection path, with no id, so it targets every trigger at once.
	 */
	@Override
	public void deleteAllEventTriggers(String url,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/Custom/fmlExt/Event/Triggers";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, DELETE);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncDelete(cext, null,ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Deletes only trigger id; compare deleteAllEventTriggers, which uses the same path without
	 * the id.
	 */
	@Override
	public void deleteEventTriggerById(String url, String id,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/Custom/fmlExt/Event/Triggers/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, DELETE);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncDelete(cext, null, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * The notification methods repeat the trigger pattern on url +
	 * "/Custom/fmlExt/Event/notification/httpHost". POST adds, PUT /{id} replaces, GET reads all
	 * or one, and DELETE removes all or one.
	 */
	@Override
	public void addEventNotification(String url,
			HttpHostNotification httpHostNotification,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||httpHostNotification==null) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/Custom/fmlExt/Event/notification/httpHost";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, POST);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPost(cext, httpHostNotification,ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Replaces notification id with a PUT of httpHostNotification; a null object is rejected
	 * before the request.
	 */
	@Override
	public void setEventNotification(String url, String id,
			HttpHostNotification httpHostNotification,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)||httpHostNotification==null) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/Custom/fmlExt/Event/notification/httpHost/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, PUT);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPut(cext, httpHostNotification,ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Fetches every HTTP-host notification as one HttpHostNotificationList.
	 */
	@Override
	public void getAllEventNotifications(String url,
			final ResponseCallBack<HttpHostNotificationList> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}

		String murl = url + "/Custom/fmlExt/Event/notification/httpHost";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext, null,HttpHostNotificationList.class,
				new ResponseHandlerT<HttpHostNotificationList>() {

					@Override
					public void onResponse(boolean success, HttpHostNotificationList data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	/**
	 * Fetches the single notification at ".../notification/httpHost/{id}".
	 */
	@Override
	public void getEventNotificationById(String url, String id,
			final ResponseCallBack<HttpHostNotification> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/Custom/fmlExt/Event/notification/httpHost/%s", id);
	
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext, null,HttpHostNotification.class,
				new ResponseHandlerT<HttpHostNotification>() {

					@Override
					public void onResponse(boolean success, HttpHostNotification data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	/**
	 * A DELETE on the collection path, with no id, so it targets every notification at once.
	 */
	@Override
	public void deleteAllEventNotifications(String url,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/Custom/fmlExt/Event/notification/httpHost";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, DELETE);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncDelete(cext, null,ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	
	}

	/**
	 * Deletes only notification id; an empty id is rejected so that the request cannot fall back
	 * to the delete-all path.
	 */
	@Override
	public void deleteEventNotificationById(String url, String id,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		
		String murl = url + String.format("/Custom/fmlExt/Event/notification/httpHost/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, DELETE);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncDelete(cext, null,ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}
	
	
	/**
	 * Compares dotted version strings part by part and returns the sign of the first difference. A
	 * missing part counts as "0", so "2.1" equals "2.1.0". All-digit parts are compared as
	 * BigInteger, so "1.10" is greater than "1.9" however long the digits are. Any other pair is
	 * compared as Strings: "1.2a" against "1.10" compares "2a" with "10", and '2' sorts after '1',
	 * so the result is positive.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				c = new BigInteger(x).compareTo(new BigInteger(y));
			} else {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Polls the device about every ten seconds after a firmware update. Its attempt budget is the
	 * fixed 120 divided by invTime, e.g. invTime 10 gives 12 attempts.
	 */
	private class CurrentDeviceInfroRunnable implements Runnable{
		private Handler mHandler;
		private String sn,url;
		private int sumInv = 60*2;
		private int invTimes = 0;
		private String oldVersion;
		private ICallBack callBack;
		
		public CurrentDeviceInfroRunnable(Handler mHandler,int invTime,String oldVersion,String sn,String url,ICallBack callBack){
			this.mHandler = mHandler;
			this.sn = sn;
			this.url = url;
			this.oldVersion = oldVersion;
			this.callBack = callBack;
			// Integer division: invTime 7 gives 17 attempts, an invTime above 120 gives 0, and an
			// invTime of 0 throws ArithmeticException.
			invTimes = sumInv/invTime;
		}
		
		@Override
		public void run() {
			// The count is decremented before the request starts, so the response callback sees
			// the count already reduced for this attempt.
			invTimes--;
			getIPcDeviceInfro(sn,url, new ResponseCallBack<DeviceInfo>() {
				
				@Override
				public void onResponse(boolean success, DeviceInfo result) {
					if(success&&result!=null){
						String newVersion = result.getFirmwareVersion();
						// Parts are compared numerically where both are digits. A null firmware
						// version throws here.
						int compare = compareVersions(newVersion, oldVersion);
						// Only a strictly newer version counts as success and is reported as
						// onSuccess("0"); an equal or older version keeps polling until the
						// attempts run out.
						if(compare>0){
							mHandler.removeCallbacks(mCurrentDeviceInfro);
							callBack.onSuccess("0");
						}else{
							// A failed request, a null result and an unchanged version use the
							// same budget, so failure is reported only after the last attempt,
							// whatever went wrong before.
							if(invTimes<=0){
								mHandler.removeCallbacks(mCurrentDeviceInfro);
								callBack.onFailure();
							}
						}
					}else{
						if(invTimes<=0){
							mHandler.removeCallbacks(mCurrentDeviceInfro);
							callBack.onFailure();
						}
					}
				}
			});
			
			// The next attempt is queued here whatever the response was. Stopping depends on the
			// callback's removeCallbacks cancelling this queued post when the response arrives.
			mHandler.postDelayed(mCurrentDeviceInfro, 10000);
		}
	}
	
	/**
	 * Advances a ProgressDialog one step at a time, spreading 99 steps evenly over xpTime minutes,
	 * then hands control to the polling runnable.
	 */
	private class ProgressRunable implements Runnable{

		private ProgressDialog presDialog;
		private Handler mHandler;
		private long xppTime,invTime = 0;
		private int progress = 0;
		
		public ProgressRunable(ProgressDialog presDialog,int xpTime,Handler mHandler){
			this.presDialog = presDialog;
			this.mHandler = mHandler;
			// Converts minutes to milliseconds; the step is that time over 99, e.g. xpTime 3 gives
			// 180000 ms and a step of 1818 ms after long division.
			this.xppTime = xpTime*60*1000;
			invTime = this.xppTime/99;
		}

		@Override
		public void run() {
			// progress starts at 0, so the first run shows 1. The dialog reaches 99 after 98
			// delayed steps, since the first run is posted without delay.
			progress = progress+1;
			presDialog.setProgress(progress);
			// At 99 the progress loop stops rescheduling itself and posts the polling runnable at
			// once. The dialog stays at 99 while polling runs.
			if(progress==99){
				mHandler.removeCallbacks(mProgressRunable);
				mHandler.post(mCurrentDeviceInfro);
			}else{
				mHandler.postDelayed(mProgressRunable, invTime);
			}
		}
	}

	/**
	 * Entry point of the update loop. Existing runnables are reused while their fields are
	 * non-null, so new arguments take effect only after the dialog from the earlier call has been
	 * dismissed.
	 */
	@Override
	public void updateProgress(final ProgressDialog presDialog, int xpTime,int invTime,final Handler mHandler,String cdeviceInfro,String sn,String url,ICallBack callBack) {
		if(mProgressRunable==null){
			mProgressRunable = new ProgressRunable(presDialog,xpTime,mHandler);
		}
		if(mCurrentDeviceInfro==null){
			mCurrentDeviceInfro = new CurrentDeviceInfroRunnable(mHandler, invTime, cdeviceInfro, sn, url,callBack);
		}
		
		// setOnDismissListener replaces any listener already set on the dialog. Dismissing it
		// cancels both runnables and clears the fields so that the next updateProgress builds
		// fresh ones.
		presDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				Logger.d("ProgressDialog dismiss");
				mHandler.removeCallbacks(mProgressRunable);
				mHandler.removeCallbacks(mCurrentDeviceInfro);
				mProgressRunable = null;
				mCurrentDeviceInfro = null;
			}
		});
		
		mHandler.post(mProgressRunable);
	}

	/**
	 * Reads one event-log entry at ".../Custom/fmlExt/Event/Log/{id}". A failed flag is treated
	 * like a missing body here.
	 */
	@Override
	public void checkSdcardEventState(String url,String id,
			final ResponseCallBack<EventAlert> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/Custom/fmlExt/Event/Log/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);
		
		helper.callServiceAsyncGet(cext, null, EventAlert.class,
				new ResponseHandlerT<EventAlert>() {

					@Override
					public void onResponse(boolean success, EventAlert data) {
						Logger.d("success-->" + success);
						if (!success||data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	/**
	 * Lists the whole event log; as in checkSdcardEventState, the caller gets data only when both
	 * success and a body are present.
	 */
	@Override
	public void getAllEventAlerts(String url,
			final ResponseCallBack<EventAlertList> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/Custom/fmlExt/Event/Log";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext, null,EventAlertList.class,
				new ResponseHandlerT<EventAlertList>() {

					@Override
					public void onResponse(boolean success, EventAlertList data) {
						Logger.d("success-->" + success);
						if (!success||data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

	/**
	 * Reads the music player state with a GET on url + "/Custom/Music".
	 */
	@Override
	public void getMusicsPlayStatus(String url,
			final ResponseCallBack<MusicPlayStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + "/Custom/Music";
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, GET);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncGet(cext, null,MusicPlayStatus.class,
				new ResponseHandlerT<MusicPlayStatus>() {

					@Override
					public void onResponse(boolean success, MusicPlayStatus data) {
						Logger.d("success-->" + success);
						if (!success||data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	/**
	 * Posts the command to url + "/Music/{id}", which, unlike the other music calls, has no
	 * "/Custom" segment.
	 */
	@Override
	public void musicPlayCommand(String url,String id,
			MusicPlayCommand command,final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)||command==null) {
			callBack.onResponse(false, null);
			return;
		}
		String murl = url + String.format("/Music/%s", id);
		helper.setRootUrl(murl);
		setBasicAuth();
		setHeaders(murl, POST);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncPost(cext, command,ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (!success||data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	@Override
	public void deleteMusicFile(String url, String id,final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		StringBuilder sb = new StringBuilder(url);
	
		sb  .append("/Custom/Music")
			.append("/").append(id);
				
		helper.setRootUrl(sb.toString());
		setBasicAuth();
		setHeaders(sb.toString(), DELETE);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncDelete(cext, null,ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (!success||data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	@Override
	public void getFlipHorizontal(String url, String sn, String id, final ResponseCallBack<FlipHorizontal> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(sn)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		StringBuilder path = new StringBuilder(url);
		path.append("/");
		path.append(INDEX_TAG);
		path.append("/skl-cloud/appremote/%s").append("/PSIA/Streaming/channels/%s/FlipHorizontal");
		// The base url becomes part of the format string, so any '%' it contains is read as a
		// format specifier. Only sn and id are meant to fill the two %s slots.
		String realServerPath = String.format(path.toString(), sn ,id);

		helper.setRootUrl(realServerPath);
		setHeaders(realServerPath, GET);
		
		helper.callServiceAsyncGet(cext, null, FlipHorizontal.class, new ResponseHandlerT<FlipHorizontal>() {
			
			@Override
			public void onResponse(boolean success, FlipHorizontal data) {
				Logger.d("success--->" + success);
				if (data == null) {
					callBack.onResponse(false, null);
					return;
				}
				callBack.onResponse(success, data);					
			}
		});
	}

	/**
	 * Same relay path as getFlipHorizontal, sent as a PUT. flipHorizontal itself is not checked,
	 * so a null is passed to the helper.
	 */
	@Override
	public void setFlipHorizontal(String url, String sn, String id,
			FlipHorizontal flipHorizontal,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(sn)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		StringBuilder path = new StringBuilder(url);
		
		path.append("/");
		path.append(INDEX_TAG);
		path.append("/skl-cloud/appremote/%s").append("/PSIA/Streaming/channels/%s/FlipHorizontal");
		String realServerPath = String.format(path.toString(), sn,id);

		helper.setRootUrl(realServerPath);
		setHeaders(realServerPath, PUT);
		
		helper.callServiceAsyncPut(cext,flipHorizontal, ResponseStatus.class, new ResponseHandlerT<ResponseStatus>() {
			
			@Override
			public void onResponse(boolean success, ResponseStatus data) {
				Logger.d("success--->" + success);
				if (data == null) {
					callBack.onResponse(false, null);
					return;
				}
				callBack.onResponse(success, data);
			}
		});
	}

	/**
	 * Reads schedule id of device sn through the relay path
	 * ".../sklcloud/skl-cloud/appremote/{sn}/Custom/fmlExt/schedule/{id}".
	 */
	@Override
	public void getScheduleSingle(String url, String sn, String id, final ResponseCallBack<ScheduleEvent> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(sn)||TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
			return;
		}
		StringBuilder path = new StringBuilder(url);
		
		path.append("/");
		path.append(INDEX_TAG);
		path.append("/skl-cloud/appremote/%s").append("/Custom/fmlExt/schedule/%s");
		String realServerPath = String.format(path.toString(), sn,id);

		helper.setRootUrl(realServerPath);
		setHeaders(realServerPath, GET);
		
		helper.callServiceAsyncGet(cext, null, ScheduleEvent.class, new ResponseHandlerT<ScheduleEvent>() {
			
			@Override
			public void onResponse(boolean success, ScheduleEvent data) {
				Logger.d("success--->" + success);
				if (data == null) {
					callBack.onResponse(false, null);
					return;
				}
				callBack.onResponse(success, data);
			}
		});
	}

	/**
	 * Writes scheduleEvent to the same relay path that getScheduleSingle reads, after checking it
	 * along with url, sn and id.
	 */
	@Override
	public void setSchedule(String url, String sn, String id, ScheduleEvent scheduleEvent, final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(sn)||TextUtils.isEmpty(id)||scheduleEvent==null) {
			callBack.onResponse(false, null);
			return;
		}
		StringBuilder path = new StringBuilder(url);
		
		path.append("/");
		path.append(INDEX_TAG);
		path.append("/skl-cloud/appremote/%s").append("/Custom/fmlExt/schedule/%s");
		String realServerPath = String.format(path.toString(), sn,id);
		
		helper.setRootUrl(realServerPath);
		setHeaders(realServerPath, PUT);
	
		helper.callServiceAsyncPut(cext,scheduleEvent, ResponseStatus.class, new ResponseHandlerT<ResponseStatus>() {
			
			@Override
			public void onResponse(boolean success, ResponseStatus data) {
				Logger.d("success--->" + success);
				if (data == null) {
					callBack.onResponse(false, null);
					return;
				}
				callBack.onResponse(success, data);
			}
		});
	}

	/**
	 * Posts musicFile to url + "/Custom/Music/{id}", the same path that deleteMusicFile removes.
	 */
	@Override
	public void addMusicFile(String url, MusicFile musicFile, String id,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(id)||musicFile==null) {
			callBack.onResponse(false, null);
			return;
		}
		StringBuilder sb = new StringBuilder(url);
		sb  .append("/Custom/Music")
			.append("/").append(id);
		
		helper.setRootUrl(sb.toString());
		setBasicAuth();
		setHeaders(sb.toString(), POST);
		helper.setSerializerType(SerializerType.XML);
	
		helper.callServiceAsyncPost(cext,musicFile, ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (!success||data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
		
	}

	/**
	 * Requests the given url exactly as passed, with no path added. The Authorization path is
	 * still cut at the "sklcloud" marker if the url contains it.
	 */
	@Override
	public void doSnap(String url, final ResponseCallBack<AppGetSnapshot> callback) {
		if (TextUtils.isEmpty(url)) {
			callback.onResponse(false, null);
			return;
		}
		helper.setRootUrl(url);
		setBasicAuth();
		setHeaders(url, GET);
		helper.callServiceAsyncGet(cext, null, AppGetSnapshot.class, new ResponseHandlerT<AppGetSnapshot>() {
			
			@Override
			public void onResponse(boolean success, AppGetSnapshot data) {
				if (data == null) {
					callback.onResponse(false, null);
					return;
				}
				callback.onResponse(success, data);
			}
		});
	}

	/**
	 * Only url is checked. Because String.format writes a null argument as "null", a null fileName
	 * produces url + "/Custom/story/null".
	 */
	@Override
	public void deleteStoryFileFromIPC(String url, String fileName,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
			return;
		}
		String finalURL = url + String.format("/Custom/story/%s", fileName);
		helper.setRootUrl(finalURL);
		setHeaders(finalURL, DELETE);
		helper.setSerializerType(SerializerType.XML);

		helper.callServiceAsyncDelete(cext, null,ResponseStatus.class,
				new ResponseHandlerT<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus data) {
						Logger.d("success-->" + success);
						if (!success||data == null) {
							callBack.onResponse(false, null);
							return;
						}
						callBack.onResponse(success, data);
					}
				});
	}

}
