/*
 * Sends schedule and music file-list requests to a device over HTTP and hands each reply to the
 * caller's callback. Each public method first checks its arguments, and if one is empty or null it
 * calls back at once with (false, null) and sends no request. Otherwise it joins the device base
 * URL with an ISchedule path template, sets that as the helper's root URL, sets a digest
 * Authorization header for that URL and HTTP method, and then starts an asynchronous request. That
 * order matters because the helper holds the URL and headers until the request is made. Replies
 * are parsed into the expected model class.
 */
package com.raltania.famliy.schedule;

import android.content.Context;
import android.text.TextUtils;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.family.utils.Logger;
import com.raltania.famliy.protocol.helper.ServiceHelper;
import com.raltania.famliy.protocol.helper.ServiceHelper.ResponseHandlerT;
import com.raltania.famliy.protocol.helper.ServiceHelper.SerializerType;
import com.raltania.famliy.schedule.mode.AppGetFileList;
import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.EventScheduleList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ScheduleManager implements ISchedule{   
	 
	static ScheduleManager mScheduleManager;
	/**
	 * These three values are the path segments passed as the type argument of the add, list and
	 * delete-by-id calls.
	 */
	public static String  SCHEDULE_RECORD = "record";
	public static String  SCHEDULE_STORY = "story";
	public static String  SCHEDULE_REMIND = "remind";
	//头部验证
	private final static String AUTH = "Authorization";
	private final static String POST = "POST";
	private final static String DELETE = "DELETE";
	private final static String GET = "GET";
	private final static String PUT = "PUT";
	/**
	 * Marker searched for in a request URL; when it is present, the digest is computed over the
	 * text starting one character before it.
	 */
	private final static String INDEX_TAG = "sklcloud";
	private Context cext;
	private ServiceHelper helper;
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards, so the
	 * Context given on the first call is the one every later request uses.
	 */
	public static ScheduleManager getInstance(Context mcext){
		if (mScheduleManager == null) {
			mScheduleManager = new ScheduleManager(mcext);
		}
		return mScheduleManager;
	}
	
	public ScheduleManager(Context mcext){
		this.cext = mcext;
		helper = ServiceHelper.getHelper();
		// Requests and replies are handled as XML, which matches the Simple XML annotations on the
		// model classes.
		helper.setSerializerType(SerializerType.XML);
	}
	
	
	private void setBasicAuth(){
	}
	
	/**
	 * Sets a single Authorization header, whose value Digest computes from the URL text and the
	 * method; call it after the URL is chosen and before the request starts. For
	 * "<device>/sklcloud/Custom/fmlExt/Schedule" the part from the slash before "sklcloud" onward,
	 * "/sklcloud/Custom/fmlExt/Schedule", is what gets signed. A URL without the marker is signed
	 * whole.
	 */
	private void setHeaders(String fullUrl, String rqMehod){
		if(fullUrl.indexOf(INDEX_TAG) != -1){
			fullUrl = fullUrl.substring(fullUrl.indexOf(INDEX_TAG) - 1, fullUrl.length());
		}
		Header[] headers = new Header[]{
			new BasicHeader(AUTH, Digest.getInstance().getAuthorization(fullUrl, rqMehod))	
		};
		helper.setHeaders(headers);
	}
	
	
	@Override
	public void addScheduleToIPc(String deviceurl, EventSchedule m,
			String Type,final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(deviceurl) || m == null || TextUtils.isEmpty(Type)) {
			callBack.onResponse(false, null);
			return;
		}
		
		// With Type "remind" this gives "<device>/Custom/fmlExt/Schedule/remind", and the schedule
		// m is sent as the POST body.
		String addScheduleUrl = deviceurl + String.format(SET_SCHEDULE_URL, Type);
		helper.setRootUrl(addScheduleUrl);
		setBasicAuth();
		setHeaders(addScheduleUrl, POST);
		helper.callServiceAsyncPost(cext, m, ResponseStatus.class,new ResponseHandlerT<ResponseStatus>() {
			@Override
			public void onResponse(boolean success, ResponseStatus result) {
				Logger.d("success-->" + success);
				// A missing body counts as failure even when the transport reported success.
				// Otherwise the success flag is passed on as given, so a parsed body can still
				// arrive with false.
				if (result == null) {
					callBack.onResponse(false, null);;
				}else
					callBack.onResponse(success, result);
			}
		});	
	}

	@Override
	public void setScheduleToIPc(String deviceurl, EventSchedule m, String eventId,final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(deviceurl) || TextUtils.isEmpty(eventId) || m == null) {
			callBack.onResponse(false, null);
			return;
		}
		
		// Uses the same template as the add call but fills it with the event id, e.g.
		// "<device>/Custom/fmlExt/Schedule/12", and sends m with PUT.
		String setScheduleurl = deviceurl + String.format(SET_SCHEDULE_URL, eventId);
		helper.setRootUrl(setScheduleurl);
		setBasicAuth();
		setHeaders(setScheduleurl, PUT);
		helper.callServiceAsyncPut(cext, m, ResponseStatus.class, new ResponseHandlerT<ResponseStatus>() {
			@Override
			public void onResponse(boolean success, ResponseStatus result) {
				Logger.d("success-->" + success);
				if (result == null) {
					callBack.onResponse(false, null);
				}else
					callBack.onResponse(success, result);
			}
		});	
	}

	@Override
	public void findAllEventSchedule(String deviceurl, String type,final ResponseCallBack<EventScheduleList> callback) {
		if (TextUtils.isEmpty(deviceurl)|| TextUtils.isEmpty(type)) {
			callback.onResponse(false, null);;
			return;
		}
		// Lists one type of schedule: "story" gives a GET with no body on
		// "<device>/Custom/fmlExt/Schedule/story".
		String getAllScheduleurl = deviceurl + String.format(ISchedule.SET_SCHEDULE_URL, type);
		helper.setRootUrl(getAllScheduleurl);
		setBasicAuth();
		setHeaders(getAllScheduleurl, GET);
		helper.callServiceAsyncGet(cext, null,  EventScheduleList.class,new ResponseHandlerT<EventScheduleList>() {
			@Override
			public void onResponse(boolean success, EventScheduleList result) {
				Logger.d("success-->" + success);
				if (result == null) {
					callback.onResponse(false, null);
				}else
					callback.onResponse(success, result);
			}
		});		
	}

	
	@Override
	public void findEventScheduleById(String deviceurl, String eventId, final ResponseCallBack<EventSchedule> callback) {
		if (TextUtils.isEmpty(deviceurl) || TextUtils.isEmpty(eventId)) {
			callback.onResponse(false, null);;
			return;
		}
		
		// Fetches one schedule: id "12" gives a GET on "<device>/Custom/fmlExt/Schedule/12", and
		// the reply is parsed into a single EventSchedule.
		String findById = deviceurl + String.format(ISchedule.SET_SCHEDULE_URL, eventId);
		helper.setRootUrl(findById);
		setBasicAuth();
		setHeaders(findById, GET);
		helper.callServiceAsyncGet(cext, null, EventSchedule.class,new ResponseHandlerT<EventSchedule>() {
			@Override
			public void onResponse(boolean success, EventSchedule result) {
				Logger.d("success-->" + success);
				if (result == null) {
					callback.onResponse(false, null);
				}else
					callback.onResponse(success, result);
			}
		});		
	}


	@Override
	public void deleteAllEventSchedule(String deviceurl,final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(deviceurl)) {
			callBack.onResponse(false, null);;
			return;
		}
		
		// No template is filled here; the DELETE goes to the bare schedule path and carries no
		// body.
		String deleteAllurl = deviceurl + ISchedule.SCHEDULE_URL;
		helper.setRootUrl(deleteAllurl);
		setBasicAuth();
		setHeaders(deleteAllurl, DELETE);
		helper.callServiceAsyncDelete(cext, null, ResponseStatus.class,new ResponseHandlerT<ResponseStatus>() {
			@Override
			public void onResponse(boolean success, ResponseStatus result) {
				Logger.d("success-->" + success);
				if (result == null) {
					callBack.onResponse(false, null);
				}else
					callBack.onResponse(success, result);
			}
		});		
	}

	@Override
	public void deleteEventScheduleById(String deviceurl,String type,String eventId,final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(deviceurl)|| TextUtils.isEmpty(type)
				||TextUtils.isEmpty(eventId)) {
			callBack.onResponse(false, null);;
			return;
		}
		
		// Both type and event id are required, so "record" and "5" give a DELETE on
		// "<device>/Custom/fmlExt/Schedule/record/5".
		String deleteUrl = deviceurl + String.format(DELETE_SCHEDULE_URL,type, eventId);
		helper.setRootUrl(deleteUrl);
		setBasicAuth();
		setHeaders(deleteUrl, DELETE);
		helper.callServiceAsyncDelete(cext, null, ResponseStatus.class,new ResponseHandlerT<ResponseStatus>() {
			@Override
			public void onResponse(boolean success, ResponseStatus result) {
				Logger.d("success-->" + success);
				if (result == null) {
					callBack.onResponse(false, null);
				}else
					callBack.onResponse(success, result);
			}
		});		
	}

	@Override
	public void getScheduleMusicFileList(String devicerul, String category,final ResponseCallBack<AppGetFileList> callBack) {
		if (TextUtils.isEmpty(devicerul)|| TextUtils.isEmpty(category)) {
			callBack.onResponse(false, null);;
			return;
		}
		
		// The category fills the file-list template, giving
		// "<device>/Custom/fmlExt/filelist/<category>", and the reply is parsed as AppGetFileList.
		String MusicUrl = devicerul + String.format(SCHEDULE_FILELIST, category);
		helper.setRootUrl(MusicUrl);
		setBasicAuth();
		setHeaders(MusicUrl, GET);
		helper.callServiceAsyncGet(cext, null,  AppGetFileList.class,new ResponseHandlerT<AppGetFileList>() {
			@Override
			public void onResponse(boolean success, AppGetFileList result) {
				Logger.d("success-->" + success);
				if (result == null) {
					callBack.onResponse(false, null);
				}else
					callBack.onResponse(success, result);
			}
		});		
	}

	
}
