/*
 * Wraps the cloud service's HTTP endpoints for accounts, device linking and registration, firmware
 * updates, schedules, event triggers, family circles, notifications, music and file transfer
 * behind the IipcDevice methods. Nearly every request method follows one route: check its
 * arguments and report (false, null) at once if any required one is empty, append a fixed path to
 * the caller's base URL, store that as the shared ServiceHelper's root URL, sign the path and verb
 * into an Authorization header, then start an asynchronous call whose handler normalises the
 * result before handing it to the caller's callback. The helper's root URL and headers are one
 * piece of shared state, so each method overwrites them immediately before its own request. Apart
 * from the requests, updateProgress drives two Runnables on a caller's Handler: the first steps a
 * progress dialog to 99, then hands over to the second, which polls the device's firmware version
 * until it rises or the poll budget runs out.
 */
package com.raltania.family.cloud.ipcdevice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Handler;
import android.text.TextUtils;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.model.AppAssociateMisc;
import com.raltania.family.cloud.ipcdevice.model.AppAssociateMiscResponse;
import com.raltania.family.cloud.ipcdevice.model.AppDeviceAuthorize;
import com.raltania.family.cloud.ipcdevice.model.AppDeviceInstall;
import com.raltania.family.cloud.ipcdevice.model.AppDeviceLink;
import com.raltania.family.cloud.ipcdevice.model.AppDeviceRegist;
import com.raltania.family.cloud.ipcdevice.model.AppThirdWechat;
import com.raltania.family.cloud.ipcdevice.model.AppGetFileList;
import com.raltania.family.cloud.ipcdevice.model.AppNewUser;
import com.raltania.family.cloud.ipcdevice.model.AppNewUserResponse;
import com.raltania.family.cloud.ipcdevice.model.AppQueryDeviceSensor;
import com.raltania.family.cloud.ipcdevice.model.AppQueryProduct;
import com.raltania.family.cloud.ipcdevice.model.AppQueryProductResponse;
import com.raltania.family.cloud.ipcdevice.model.AppQueryRelatedDevices;
import com.raltania.family.cloud.ipcdevice.model.AppQuerySnDeviceLive;
import com.raltania.family.cloud.ipcdevice.model.AppUserLogin;
import com.raltania.family.cloud.ipcdevice.model.AudioFileList;
import com.raltania.family.cloud.ipcdevice.model.AueryP2PInfoResponse;
import com.raltania.family.cloud.ipcdevice.model.ChangePassword;
import com.raltania.family.cloud.ipcdevice.model.DeviceCurrentStatus;
import com.raltania.family.cloud.ipcdevice.model.DeviceInfo;
import com.raltania.family.cloud.ipcdevice.model.DeviceState;
import com.raltania.family.cloud.ipcdevice.model.DeviceTimeZone;
import com.raltania.family.cloud.ipcdevice.model.DevieNameStatus;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.cloud.ipcdevice.model.EventAlertLists;
import com.raltania.family.cloud.ipcdevice.model.EventAlertNotificationList;
import com.raltania.family.cloud.ipcdevice.model.EventGifUrl;
import com.raltania.family.cloud.ipcdevice.model.EventRequestuest;
import com.raltania.family.cloud.ipcdevice.model.EventTrigger;
import com.raltania.family.cloud.ipcdevice.model.EventTriggerNotification;
import com.raltania.family.cloud.ipcdevice.model.EventTriggerNotificationList;
import com.raltania.family.cloud.ipcdevice.model.FeedBack;
import com.raltania.family.cloud.ipcdevice.model.FeedsFilterDeviceInfoList;
import com.raltania.family.cloud.ipcdevice.model.Filter;
import com.raltania.family.cloud.ipcdevice.model.FilterList;
import com.raltania.family.cloud.ipcdevice.model.FirmwareLatest;
import com.raltania.family.cloud.ipcdevice.model.IsLinkedDevice;
import com.raltania.family.cloud.ipcdevice.model.IsLiveDevice;
import com.raltania.family.cloud.ipcdevice.model.MAppUserLogin;
import com.raltania.family.cloud.ipcdevice.model.MusicPlayStatus;
import com.raltania.family.cloud.ipcdevice.model.Nat;
import com.raltania.family.cloud.ipcdevice.model.OffLineRecord;
import com.raltania.family.cloud.ipcdevice.model.Product;
import com.raltania.family.cloud.ipcdevice.model.PushEvent;
import com.raltania.family.cloud.ipcdevice.model.PushToken;
import com.raltania.family.cloud.ipcdevice.model.QueryCircleMemberList1;
import com.raltania.family.cloud.ipcdevice.model.QueryFamilyAllDevicesResponse;
import com.raltania.family.cloud.ipcdevice.model.QueryHistoryEventDynamic;
import com.raltania.family.cloud.ipcdevice.model.QueryHistoryEventDynamicResponse;
import com.raltania.family.cloud.ipcdevice.model.QueryP2PInfo;
import com.raltania.family.cloud.ipcdevice.model.QuerySeverInfo;
import com.raltania.family.cloud.ipcdevice.model.RequestFirmwareUpdate;
import com.raltania.family.cloud.ipcdevice.model.RequestUrl;
import com.raltania.family.cloud.ipcdevice.model.RequestUrlResponse;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.cloud.ipcdevice.model.ShareDevicesCircleList;
import com.raltania.family.cloud.ipcdevice.model.UploadSuccessConfirm;
import com.raltania.family.cloud.ipcdevice.model.UserLoginResponse;
import com.raltania.family.cloud.ipcdevice.model.WechatLinkApp;
import com.raltania.family.http.ICallBack;
import com.raltania.family.model.AppGetSnapshot;
import com.raltania.family.model.EventTriggerList;
import com.raltania.family.model.UpdateFirmwareStatus;
import com.raltania.family.model.camera.AppDeleteFile;
import com.raltania.family.model.camera.MusicPlayCommand;
import com.raltania.family.model.camera.MusicPlayFileList;
import com.raltania.family.model.cloud.AddFamilyMember;
import com.raltania.family.model.cloud.AddFamilyMemberRequest;
import com.raltania.family.model.cloud.AllDeviceInfo;
import com.raltania.family.model.cloud.AppQueryRelatedDevicesReq;
import com.raltania.family.model.cloud.AppQueryRelatedDevicesResp;
import com.raltania.family.model.cloud.AppUploadFileReq;
import com.raltania.family.model.cloud.AppUserInfo;
import com.raltania.family.model.cloud.AppUserInfoReq;
import com.raltania.family.model.cloud.AppUserInfoResp;
import com.raltania.family.model.cloud.DeleteCircleMember;
import com.raltania.family.model.cloud.DeviceKindSet;
import com.raltania.family.model.cloud.DeviceSettingArgs;
import com.raltania.family.model.cloud.EnableNotificationRequest;
import com.raltania.family.model.cloud.EnableNotificationResponse;
import com.raltania.family.model.cloud.EventAlertNotification;
import com.raltania.family.model.cloud.FamilyCircle;
import com.raltania.family.model.cloud.FeedsFilterReq;
import com.raltania.family.model.cloud.FeedsFilterResp;
import com.raltania.family.model.cloud.ForgetpasswordReq;
import com.raltania.family.model.cloud.LoginThirdReq;
import com.raltania.family.model.cloud.LoginThirdResp;
import com.raltania.family.model.cloud.MemberDeviceSetting;
import com.raltania.family.model.cloud.ModifyCircleRole;
import com.raltania.family.model.cloud.NewFamilyCircleResponse;
import com.raltania.family.model.cloud.NotificationAlert;
import com.raltania.family.model.cloud.QueryCircleList;
import com.raltania.family.model.cloud.QueryCircleMemberDeviceList;
import com.raltania.family.model.cloud.QueryCircleMemberDevices;
import com.raltania.family.model.cloud.QueryCircleMemberList;
import com.raltania.family.model.cloud.QuitFamilyCircle;
import com.raltania.family.model.cloud.ShareOwnDevices;
import com.raltania.family.model.cloud.ShareOwnDevicesReq;
import com.raltania.family.model.cloud.UpdateFamilyCircle;
import com.raltania.family.utils.AESUtil;
import com.raltania.family.utils.Logger;
import com.raltania.family.utils.TimeUtil;
import com.raltania.famliy.protocol.helper.ServiceHelper;
import com.raltania.famliy.protocol.helper.ServiceHelper.ResponseHandlerT;
import com.raltania.famliy.protocol.helper.ServiceHelper.SerializerType;
import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.EventScheduleList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Results never come back as return values, except from encryptionSessionInfo; every other method
 * reports only through its callback, and every argument failure is reported synchronously on the
 * calling thread before any request is made. Three handler styles are used: most forward the
 * success flag whenever a response object exists, a few forward only when both the flag is true
 * and a response exists, and a few pass everything through except a failure that carries no body.
 */
public class IPcDeviceMananger implements IipcDevice {

	/**
	 * Name of the single header that setHeaders sends; the four verb constants below are handed to
	 * Digest so the signed method matches the helper call that follows.
	 */
	private static final String AUTH = "Authorization";
	private static final String POST = "POST";
	private static final String GET = "GET";
	private static final String DELETE = "DELETE";
	private static final String PUT = "PUT";
	/**
	 * Shared HTTP helper. Its root URL, headers and serializer type are overwritten by each
	 * request method just before the call, so at any moment they describe only the most recent
	 * request.
	 */
	private ServiceHelper helper;
	/**
	 * Context kept from construction and passed to every helper call.
	 */
	private Context cext;
	/**
	 * Set by the first getInstance call and returned by every later one.
	 */
	static IPcDeviceMananger mIPcDeviceMananger;
	/**
	 * Progress-dialog step created by updateProgress; it re-posts itself through this field and is
	 * set back to null when the dialog is dismissed.
	 */
	ProgressRunable mProgressRunable;
	/**
	 * Firmware-version poller created by updateProgress and started by the progress step at 99;
	 * both runnables cancel and re-post it through this field rather than through this, so
	 * clearing it on dismiss detaches them.
	 */
	CurrentDeviceInfroRunnable mCurrentDeviceInfro;

	/**
	 * Gets the single instance of IPcDeviceMananger.
	 * 
	 * @param cext
	 *            the cext
	 * @return single instance of IPcDeviceMananger
	 */
	public static IPcDeviceMananger getInstance(Context cext) {
		// Lazily created with the first caller's Context; later calls return the same object and
		// their Context argument is not used.
		if (mIPcDeviceMananger == null) {
			mIPcDeviceMananger = new IPcDeviceMananger(cext);
		}
		return mIPcDeviceMananger;
	}

	public IPcDeviceMananger(Context cext) {
		super();
		this.cext = cext;
		helper = ServiceHelper.getHelper();
		// XML is chosen once here for request bodies and replies; setOffLineRecordStatus,
		// getOffLineRecordStatus and deleteEvent select it again right before their own requests.
		helper.setSerializerType(ServiceHelper.SerializerType.XML);
	}

	/**
	 * Only the path, without scheme or host, is signed, so callers pass exactly the path they
	 * appended and the verb of the helper call they make next, for example
	 * /sklcloud/skl-cloud/app/serverInfo with GET. The new one-element array replaces whatever
	 * headers the helper held from the previous request.
	 */
	private void setHeaders(String path, String rqMothd) {
		Header[] headers = { new BasicHeader(AUTH, Digest.getInstance().getAuthorization(path, rqMothd)) };
		helper.setHeaders(headers);
	}

	/**
	 * Posts the caller's AppNewUser as given, without calling setHeaders first. The handler
	 * forwards the success flag whenever a response object exists, even with a false flag, and
	 * turns a missing body into (false, null).
	 */
	@Override
	public void registerNewUser(String url, AppNewUser appNewUser, final ResponseCallBack<AppNewUserResponse> callback) {
		if (TextUtils.isEmpty(url) || appNewUser == null) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users";
			helper.setRootUrl(url);
			helper.callServiceAsyncPost(cext, appNewUser, AppNewUserResponse.class,
					new ResponseHandlerT<AppNewUserResponse>() {
						@Override
						public void onResponse(boolean success, AppNewUserResponse response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * All five strings must be non-empty, otherwise the callback gets (false, null) and nothing is
	 * sent. The login body is built here with version 1.0 and posted to the userId path without an
	 * Authorization header being computed.
	 */
	@Override
	public void loginOn(String url, String urseName, String passward, String random, String clientKind,
			final ResponseCallBack<UserLoginResponse> callback) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(urseName) || TextUtils.isEmpty(passward)
				|| TextUtils.isEmpty(random) || TextUtils.isEmpty(clientKind)) {
			callback.onResponse(false, null);
		} else {
			AppUserLogin ulogin = new AppUserLogin();
			ulogin.setEmail(urseName);
			ulogin.setPassWord(passward);
			ulogin.setClientKind(clientKind);
			ulogin.setRandom(random);
			ulogin.setVersion("1.0");
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/userId";
			helper.setRootUrl(url);
			helper.callServiceAsyncPost(cext, ulogin, UserLoginResponse.class,
					new ResponseHandlerT<UserLoginResponse>() {
						@Override
						public void onResponse(boolean success, UserLoginResponse response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Logout is a bodiless GET signed for GET; a reply with no body reaches the caller as (false,
	 * null) whatever the flag said.
	 */
	@Override
	public void logOutOn(String url, final ResponseCallBack<ResponseStatus> callback) {

		if (TextUtils.isEmpty(url)) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/loginOut";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/loginOut", GET);
			helper.callServiceAsyncGet(cext, null, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Posts an AppNewUser to the thirdId path, the same path loginThird uses with its own request
	 * type; like the other login calls it does not call setHeaders.
	 */
	@Override
	public void threadUserLogin(String url, AppNewUser appNewUser,
			final ResponseCallBack<UserLoginResponse> callback) {
		if (TextUtils.isEmpty(url) || appNewUser == null) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/thirdId";
			helper.setRootUrl(url);
			helper.callServiceAsyncPost(cext, appNewUser, UserLoginResponse.class,
					new ResponseHandlerT<UserLoginResponse>() {
						@Override
						public void onResponse(boolean success, UserLoginResponse response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}

	}

	/**
	 * Stricter than most handlers here: a response reaches the caller only when the success flag
	 * is also true, so a failed call that still produced a body is reported as (false, null).
	 */
	@Override
	public void sendHeartBeat(String url, final ResponseCallBack<ResponseStatus> callback) {
		if (TextUtils.isEmpty(url)) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/heartBeat";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/heartBeat", GET);
			helper.callServiceAsyncGet(cext, null, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							if (success && response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Bodiless GET on queryRelatedDevices; queryRelatedDevices posts to the same path with a
	 * userId and random body and decodes the reply into a different class.
	 */
	@Override
	public void getIPCDevicesList(String url, final ResponseCallBack<AppQueryRelatedDevices> callback) {
		if (TextUtils.isEmpty(url)) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/queryRelatedDevices";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/queryRelatedDevices", GET);
			helper.callServiceAsyncGet(cext, null, AppQueryRelatedDevices.class,
					new ResponseHandlerT<AppQueryRelatedDevices>() {
						@Override
						public void onResponse(boolean success, AppQueryRelatedDevices response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}

	}

	@Override
	public void getDeviceSensor(String url, String sn, final ResponseCallBack<AppQueryDeviceSensor> callback) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {

			String path = String.format("/sklcloud/skl-cloud/app/queryDevicesSensor/%s", sn);
			String url0 = !url.startsWith("asset://") ? url + path : url;

			helper.setRootUrl(url0);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, AppQueryDeviceSensor.class,
					new ResponseHandlerT<AppQueryDeviceSensor>() {
						@Override
						public void onResponse(boolean success, AppQueryDeviceSensor response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Only url and sn are required; deviceKind is sent as given with version 1.0, and deviceName
	 * ends up in the body whether or not it is empty.
	 */
	@Override
	public void appDeviceLink(String url, String sn, int deviceKind, String deviceName,
			final ResponseCallBack<ResponseStatus> callBack) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			AppDeviceLink adl = new AppDeviceLink();
			adl.setVersion("1.0");
			adl.setDeviceKind(deviceKind);
			if (!TextUtils.isEmpty(deviceName)) {
				adl.setDeviceName(deviceName);
			}
			adl.setDeviceName(deviceName);
			adl.setSn(sn);
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/deviceLink";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/deviceLink", POST);
			helper.callServiceAsyncPost(cext, adl, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * encryptionSessionInfo.
	 * 
	 * @param p
	 *            the p
	 * @param nat
	 *            the nat
	 * @param random
	 *            the random
	 * @param mac
	 *            the mac
	 * @return the string
	 */
	@Override
	public String encryptionSessionInfo(Product p, Nat nat, String random, String mac) {
		// Returns null when p, random or mac is null, or when serializing or encrypting throws;
		// nat alone may be null and is then left out. The plaintext is the Product XML, then the
		// Nat XML if present, then a random element, encrypted by AESUtil with a key built from
		// the MAC and the current time.
		String sessionInfo;
		if (p == null || random == null || mac == null) {
			sessionInfo = null;
		} else {
			// Colons are removed only if the first one sits past index 0, so AA:BB:CC:DD:EE:FF
			// becomes AABBCCDDEEFF, while a MAC without colons is used unchanged.
			mac = (mac.indexOf(":") > 0) ? mac.replaceAll(":", "") : mac;
			// The key is the cleaned MAC followed by the current time in TimeUtil.FORMATE_MS form,
			// so identical inputs encrypt to different strings at different moments.
			String key = new StringBuilder(mac).append(TimeUtil.getCurrentTime(TimeUtil.FORMATE_MS)).toString();
			StringBuilder sb = new StringBuilder();
			ByteArrayOutputStream baoP = new ByteArrayOutputStream();

			ByteArrayOutputStream baoNat = new ByteArrayOutputStream();

			sessionInfo = null;
			try {
				// Each object gets its own Persister and buffer; the bytes are turned back into
				// text with the platform default charset before being concatenated.
				Serializer serializerP = new Persister();
				serializerP.write(p, baoP);
				String sP = new String(baoP.toByteArray());
				sb.append(sP);
				if (nat != null) {
					Serializer serializerNat = new Persister();
					serializerNat.write(nat, baoNat);
					String sNat = new String(baoNat.toByteArray());
					sb.append(sNat);
				}
				// random is placed between the element tags as raw text, with no escaping of XML
				// characters.
				sb.append("<random>" + random + "</random>");
				sessionInfo = AESUtil.Encrypt(sb.toString(), key, "0000000000000000");
				Logger.d(" encode SessionInfo is \n" + sessionInfo);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Both buffers are closed in finally whether or not serialization succeeded;
				// closing a ByteArrayOutputStream has no effect.
				try {
					baoP.close();
					baoNat.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sessionInfo;
	}

	/**
	 * Posts a caller-built AppDeviceRegist unchanged; only url is checked, so the body is whatever
	 * the caller supplied.
	 */
	@Override
	public void registIPCtoCloud(String url, AppDeviceRegist adr, final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/deviceRegist";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/deviceRegist", POST);
			helper.callServiceAsyncPost(cext, adr, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Builds the registration body itself with version 1.0 and needs all five strings non-empty;
	 * sessionInfo is sent as given, such as a string returned by encryptionSessionInfo.
	 */
	@Override
	public void registIPCtoCloud(String url, String sn, String dateTime, String timezone, String sessionInfo,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(dateTime)
				|| TextUtils.isEmpty(sessionInfo) || TextUtils.isEmpty(timezone)) {
			callBack.onResponse(false, null);
		} else {
			AppDeviceRegist adr = new AppDeviceRegist();
			adr.setVersion("1.0");
			adr.setSn(sn);
			adr.setDateTime(dateTime);
			adr.setSessionInfo(sessionInfo);
			adr.setTimeZone(timezone);
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/deviceRegist";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/deviceRegist", POST);
			helper.callServiceAsyncPost(cext, adr, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * deviceKind is sent as its decimal string, so 3 becomes "3". The other setDeviceKind overload
	 * posts a caller-built DeviceKindSet to the same path and checks only url and that object.
	 */
	@Override
	public void setDeviceKind(String url, String sn, int deviceKind, String deviceName, String timeZone,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(deviceName)
				|| TextUtils.isEmpty(timeZone)) {
			callBack.onResponse(false, null);
		} else {
			DeviceKindSet deviceKindSet = new DeviceKindSet();
			deviceKindSet.setSn(sn);
			deviceKindSet.setDeviceKind(String.valueOf(deviceKind));
			deviceKindSet.setDeviceName(deviceName);
			deviceKindSet.setTimeZone(timeZone);
			url = url + "/sklcloud/skl-cloud/app/setDeviceKind";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/setDeviceKind", POST);
			helper.callServiceAsyncPost(cext, deviceKindSet, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * Authorizes a device by serial and time zone alone, both required, posting version 1.0 to
	 * deviceAuthorizeBySN.
	 */
	@Override
	public void registerIPCbySntoCloud(String url, String sn, String timeZone,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(timeZone)) {
			callBack.onResponse(false, null);
		} else {
			AppDeviceAuthorize adr = new AppDeviceAuthorize();
			adr.setVersion("1.0");
			adr.setSN(sn);
			adr.setTimeZone(timeZone);
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/deviceAuthorizeBySN";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/deviceAuthorizeBySN", POST);
			helper.callServiceAsyncPost(cext, adr, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Uses PUT for both the signature and the helper call; the body carries the serial and the
	 * target firmware version, both required.
	 */
	@Override
	public void RequestFirmwareUpdate(String url, String sn, String fwVersion,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(fwVersion)) {
			callBack.onResponse(false, null);
		} else {
			RequestFirmwareUpdate rfu = new RequestFirmwareUpdate();
			rfu.setSN(sn);
			rfu.setFwVersion(fwVersion);
			url = url + "/sklcloud/skl-cloud/app/firmwareUpdate";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/firmwareUpdate", PUT);
			helper.callServiceAsyncPut(cext, rfu, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * GET on the latestFirmware path under fmlExt with sn embedded; a null reply becomes (false,
	 * null).
	 */
	@Override
	public void RequestLatestFirmwareUpdate(String url, String sn,
			final ResponseCallBack<FirmwareLatest> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Custom/fmlExt/device/%s/System/latestFirmware", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, FirmwareLatest.class,
					new ResponseHandlerT<FirmwareLatest>() {

						@Override
						public void onResponse(boolean success, FirmwareLatest response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * GET on the update status path for sn; callers poll this themselves, separately from the
	 * updateProgress poller, which reads deviceInfo instead.
	 */
	@Override
	public void RequestFirmwareUpdateProgress(String url, String sn,
			final ResponseCallBack<UpdateFirmwareStatus> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/System/updateFirmware/status", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, UpdateFirmwareStatus.class,
					new ResponseHandlerT<UpdateFirmwareStatus>() {

						@Override
						public void onResponse(boolean success, UpdateFirmwareStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Builds an EventTrigger carrying userId, eventType and a list with exactly one notification
	 * entry holding nMethod, then PUTs it to triggers/id. The literal "PUT" equals the PUT
	 * constant, so the signature agrees with callServiceAsyncPut. All five strings are required.
	 */
	@Override
	public void subscribeFirmwareUpdateMessage(String url, String id, String userId, String eventType,
			String nMethod, final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id) || TextUtils.isEmpty(userId)
				|| TextUtils.isEmpty(eventType) || TextUtils.isEmpty(nMethod)) {
			callBack.onResponse(false, null);
		} else {
			EventTrigger et = new EventTrigger();
			et.setUserId(userId);
			et.setEventType(eventType);
			EventTriggerNotificationList en = new EventTriggerNotificationList();
			List<EventTriggerNotification> etts = new ArrayList<EventTriggerNotification>();
			EventTriggerNotification ett = new EventTriggerNotification();
			ett.setNotificationMethod(nMethod);
			etts.add(ett);
			en.setEventTriggerNotifications(etts);
			et.setmEventTriggerNotificationList(en);
			String path = String.format("/sklcloud/skl-cloud/app/Event/triggers/%s", id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, "PUT");
			helper.callServiceAsyncPut(cext, et, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});

		}
	}

	/**
	 * Reads back the trigger stored under id with GET on the same path that subscribe writes and
	 * delete removes.
	 */
	@Override
	public void checkSubscribeFirmwareUpdateMessage(String url, String id,
			final ResponseCallBack<EventTrigger> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Event/triggers/%s", id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, EventTrigger.class,
					new ResponseHandlerT<EventTrigger>() {

						@Override
						public void onResponse(boolean success, EventTrigger response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}

	}

	/**
	 * Bodiless DELETE on triggers/id, signed for DELETE.
	 */
	@Override
	public void deleteSubscribeFirmwareUpdateMessage(String url, String id,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Event/triggers/%s", id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, DELETE);
			helper.callServiceAsyncDelete(cext, null, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}

					});
		}

	}

	/**
	 * GET on the CurrentStatus path for sn, decoded into DeviceCurrentStatus.
	 */
	@Override
	public void queryDeviceCurrentStatus(String url, String sn,
			final ResponseCallBack<DeviceCurrentStatus> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/CurrentStatus", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, DeviceCurrentStatus.class,
					new ResponseHandlerT<DeviceCurrentStatus>() {

						@Override
						public void onResponse(boolean success, DeviceCurrentStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Only url and sn are required; userId and random are copied into the body as given, even when
	 * null or empty.
	 */
	@Override
	public void queryDeviceInfro(String url, String uesrId, String sn, String random,
			final ResponseCallBack<AppQueryProductResponse> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			AppQueryProduct aqp = new AppQueryProduct();
			aqp.setUserId(uesrId);
			aqp.setSn(sn);
			aqp.setRandom(random);
			url = url + "/sklcloud/skl-cloud/app/queryProductInfo";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/queryProductInfo", POST);
			helper.callServiceAsyncPost(cext, aqp, AppQueryProductResponse.class,
					new ResponseHandlerT<AppQueryProductResponse>() {
						@Override
						public void onResponse(boolean success, AppQueryProductResponse response) {
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Confirms a pending link by posting userId, sn and random to deviceLink/confirm; as in
	 * queryDeviceInfro only url and sn are checked.
	 */
	@Override
	public void addIPcConfirm(String url, String uesrId, String sn, String random,
			final ResponseCallBack<AppAssociateMiscResponse> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			AppAssociateMisc aqp = new AppAssociateMisc();
			aqp.setUserId(uesrId);
			aqp.setSn(sn);
			aqp.setRandom(random);
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/deviceLink/confirm";
			helper.setRootUrl(url);

			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/deviceLink/confirm", POST);
			helper
					.callServiceAsyncPost(cext, aqp, AppAssociateMiscResponse.class,
							new ResponseHandlerT<AppAssociateMiscResponse>() {
								@Override
								public void onResponse(boolean success, AppAssociateMiscResponse response) {
									Logger.d("success--->" + success);
									if (response != null) {
										callBack.onResponse(success, response);
									} else {
										callBack.onResponse(false, null);
									}
								}
							});
		}
	}

	@Override
	public void getMusictoCloud(String url, final ResponseCallBack<MusicPlayStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			// 根据url 文件存放位置做判断是否加 url
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/device/<SN>/Custom/Music/<ID> " : url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/device/<SN>/Custom/Music/<ID> ", GET);
			helper.callServiceAsyncGet(cext, null, MusicPlayStatus.class,
					new ResponseHandlerT<MusicPlayStatus>() {
						@Override
						public void onResponse(boolean success, MusicPlayStatus response) {
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Besides direct callers, CurrentDeviceInfroRunnable uses this request each poll and reads
	 * fwVersion from the DeviceInfo it delivers.
	 */
	@Override
	public void getDeviceInfoFromCloud(String url, String sn, final ResponseCallBack<DeviceInfo> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/System/deviceInfo", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, DeviceInfo.class,
					new ResponseHandlerT<DeviceInfo>() {
						@Override
						public void onResponse(boolean success, DeviceInfo response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * GET on ownedByOther for sn. Unlike isDeviceLinked, this requires sn and turns any missing
	 * body into (false, null).
	 */
	@Override
	public void isLinkedDevice(String url, String sn, final ResponseCallBack<IsLinkedDevice> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/ownedByOther", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, IsLinkedDevice.class,
					new ResponseHandlerT<IsLinkedDevice>() {
						@Override
						public void onResponse(boolean success, IsLinkedDevice response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * GET on isLiveDevice for sn, decoded into IsLiveDevice.
	 */
	@Override
	public void isLiveDevice(String url, String sn, final ResponseCallBack<IsLiveDevice> callBack) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/isLiveDevice", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, IsLiveDevice.class,
					new ResponseHandlerT<IsLiveDevice>() {
						@Override
						public void onResponse(boolean success, IsLiveDevice response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * getAllSchedule.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void getAllSchedule(String url, String sn,
			final ResponseCallBack<EventScheduleList> callBack) {
		// The serial goes into the appremote path segment, and the whole schedule collection comes
		// back in one EventScheduleList.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Schedule", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper
					.callServiceAsyncGet(cext, null, EventScheduleList.class,
							new ResponseHandlerT<EventScheduleList>() {
								@Override
								public void onResponse(boolean success, EventScheduleList response) {
									Logger.d("success--->" + success);
									if (response != null) {
										callBack.onResponse(success, response);
									} else {
										callBack.onResponse(false, null);
									}
								}
							});
		}
	}

	/**
	 * add event schedule to ipc.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param mEventSchedule
	 *            the m event schedule
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void addScheduleToIPc(String url, String sn, EventSchedule mEventSchedule,
			final ResponseCallBack<ResponseStatus> callBack) {
		// POSTs a new schedule to the collection path; setScheduleToIPc posts to the same path
		// with the id appended.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || mEventSchedule == null) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Schedule", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, mEventSchedule, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Sets the schedule to i pc.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param id
	 *            the id
	 * @param mEventSchedule
	 *            the m event schedule
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void setScheduleToIPc(String url, String sn, String id, EventSchedule mEventSchedule,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Updates an existing schedule with POST rather than PUT, and the header is signed for
		// POST to match.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(id)
				|| mEventSchedule == null) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Schedule/%s", sn, id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, mEventSchedule, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * getScheduleById.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param id
	 *            the id
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void getScheduleById(String url, String sn, String id,
			final ResponseCallBack<EventSchedule> callBack) {
		// GET on the per-id schedule path; both sn and id are required.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Schedule/%s", sn, id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, EventSchedule.class,
					new ResponseHandlerT<EventSchedule>() {
						@Override
						public void onResponse(boolean success, EventSchedule response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * deleteAllSchedule.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void deleteAllSchedule(String url, String sn,
			final ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack) {
		// Decodes into the response.code ResponseStatus class rather than the model ResponseStatus
		// most methods here use, so callers receive a different type with the same simple name.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Schedule", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, DELETE);
			helper.callServiceAsyncDelete(cext, null,
					com.raltania.family.response.code.ResponseStatus.class,
					new ResponseHandlerT<com.raltania.family.response.code.ResponseStatus>() {
						@Override
						public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * delete schedule by id.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param id
	 *            the id
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void deleteScheduleById(String url, String sn, String id,
			final ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack) {
		// DELETE on the per-id schedule path, again decoded into the response.code ResponseStatus.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Schedule/%s", sn, id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, DELETE);
			helper.callServiceAsyncDelete(cext, null,
					com.raltania.family.response.code.ResponseStatus.class,
					new ResponseHandlerT<com.raltania.family.response.code.ResponseStatus>() {
						@Override
						public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Triggers notification set.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param notification
	 *            the notification
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void triggersNotificationSet(String url, String sn, Object notification,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Any non-null object is accepted and posted as the body to the Triggers/notification path
		// under appremote.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || notification == null) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/Event/Triggers/notification", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, notification, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Gets the p2p infro.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param userid
	 *            the userid
	 * @param random
	 *            the random
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void getP2PInfro(String url, String sn, String userid, String random,
			final ResponseCallBack<AueryP2PInfoResponse> callBack) {
		// Only url and sn are required; userid and random go into the body as given. The path is
		// fixed, so the serial travels only inside the body.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			QueryP2PInfo appf = new QueryP2PInfo();
			appf.setVersion("1.0");
			appf.setUserId(userid);
			appf.setRandom(random);
			appf.setSn(sn);
			String path = String.format("/sklcloud/skl-cloud/app/queryP2PInfo", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper
					.callServiceAsyncPost(cext, appf, AueryP2PInfoResponse.class,
							new ResponseHandlerT<AueryP2PInfoResponse>() {
								@Override
								public void onResponse(boolean success, AueryP2PInfoResponse response) {
									Logger.d("success--->" + success);
									if (response != null) {
										callBack.onResponse(success, response);
									} else {
										callBack.onResponse(false, null);
									}
								}
							});
		}

	}

	/**
	 * set event triggers.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param id
	 *            the id
	 * @param eventTrigger
	 *            the event trigger
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void setEventTriggers(String url, String sn, String id, com.raltania.family.model.EventTrigger eventTrigger,
			final ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack) {
		// Takes the family.model EventTrigger, a different class from the cloud EventTrigger used
		// by triggerEventAdd and TriggerEventSet, and PUTs it to Triggers/id; all four arguments
		// are required.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(id) || eventTrigger == null) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Event/Triggers/%s", sn, id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, PUT);
			helper.callServiceAsyncPut(cext, eventTrigger,
					com.raltania.family.response.code.ResponseStatus.class,
					new ResponseHandlerT<com.raltania.family.response.code.ResponseStatus>() {
						@Override
						public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}

	}

	/**
	 * getAllEventTriggers.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void getAllEventTriggers(String url, String sn,
			final ResponseCallBack<EventTriggerList> callBack) {
		// The collection path spells triggers in lower case while the per-id paths use Triggers;
		// each string is sent and signed exactly as written.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Event/triggers", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, EventTriggerList.class,
					new ResponseHandlerT<EventTriggerList>() {
						@Override
						public void onResponse(boolean success, EventTriggerList response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}

	}

	/**
	 * getEventTriggerById.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param id
	 *            the id
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void getEventTriggerById(String url, String sn, String id,
			final ResponseCallBack<EventTrigger> callBack) {
		// Decodes into the ipcdevice model EventTrigger imported at the top, not the family.model
		// one setEventTriggers sends.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Event/Triggers/%s", sn, id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, EventTrigger.class,
					new ResponseHandlerT<EventTrigger>() {
						@Override
						public void onResponse(boolean success, EventTrigger response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * deleteAllEventTriggers.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void deleteAllEventTriggers(String url, String sn,
			final ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack) {
		// DELETE on the whole trigger collection for sn, using the same lower-case path as
		// getAllEventTriggers.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Event/triggers", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, DELETE);
			helper.callServiceAsyncDelete(cext, null,
					com.raltania.family.response.code.ResponseStatus.class,
					new ResponseHandlerT<com.raltania.family.response.code.ResponseStatus>() {
						@Override
						public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}

	}

	/**
	 * deleteEventTriggerById.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param id
	 *            the id
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void deleteEventTriggerById(String url, String sn, String id,
			final ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack) {
		// DELETE on one trigger by id, using the same Triggers/id path as setEventTriggers.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Event/Triggers/%s", sn, id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, DELETE);
			helper.callServiceAsyncDelete(cext, null,
					com.raltania.family.response.code.ResponseStatus.class,
					new ResponseHandlerT<com.raltania.family.response.code.ResponseStatus>() {
						@Override
						public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Sets the cloud notification.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param notification
	 *            the notification
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void setCloudNotification(String url, String sn, NotificationAlert notification,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Posts the caller's NotificationAlert to the device Notifications path; queryNotification
		// and setNotification use separate query and set paths.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || notification == null) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/Notifications", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, notification, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * App get server info.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void appGetServerInfo(String url, final ResponseCallBack<QuerySeverInfo> callBack) {
		// Bodiless GET on serverInfo; only url is required.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/serverInfo";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/serverInfo", GET);
			helper.callServiceAsyncGet(cext, null, QuerySeverInfo.class,
					new ResponseHandlerT<QuerySeverInfo>() {
						@Override
						public void onResponse(boolean success, QuerySeverInfo response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Creates the family circle.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void createFamilyCircle(String url, String userId, String random, String circleName, int portraitId,
			final ResponseCallBack<NewFamilyCircleResponse> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			FamilyCircle familyCircle = new FamilyCircle();
			familyCircle.setCircleName(circleName);
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/family/create");
			familyCircle.setPortraitId(portraitId);
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, familyCircle, NewFamilyCircleResponse.class,
					new ResponseHandlerT<NewFamilyCircleResponse>() {
						@Override
						public void onResponse(boolean success, NewFamilyCircleResponse response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Adds the circle member.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void addCircleMember(String url, AddFamilyMemberRequest memberAdded,
			final ResponseCallBack<AddFamilyMember> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/add" : url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/add", POST);
			helper.callServiceAsyncPost(cext, memberAdded, AddFamilyMember.class,
					new ResponseHandlerT<AddFamilyMember>() {
						@Override
						public void onResponse(boolean success, AddFamilyMember response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Modify family circle.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void modifyFamilyCircle(String url, UpdateFamilyCircle modifyFamilyCircle,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Same pattern as addCircleMember, posting the caller's UpdateFamilyCircle to
		// family/update.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/update" : url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/update", POST);
			helper.callServiceAsyncPost(cext, modifyFamilyCircle, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Quite family circle.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void quiteFamilyCircle(String url, QuitFamilyCircle quitFamilyCircle,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Posts the caller's QuitFamilyCircle to family/quit; only url is checked.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/quit" : url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/quit", POST);
			helper.callServiceAsyncPost(cext, quitFamilyCircle, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Query family circle.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void queryCircle(String url, String userId, final ResponseCallBack<QueryCircleList> callBack) {
		// userId is not checked, so a null id is formatted into the path as the text null. The
		// header is set before the root URL here; both are stored on the helper before the call
		// starts.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/family/queryCircle/%s", userId);
			url = !url.startsWith("asset://") ? url + path : url;
			setHeaders(path, GET);
			helper.setRootUrl(url);
			helper.callServiceAsyncGet(cext, null, QueryCircleList.class,
					new ResponseHandlerT<QueryCircleList>() {
						@Override
						public void onResponse(boolean success, QueryCircleList response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Modify circle role.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void modifyCircleRole(String url, ModifyCircleRole modifyCircleRole,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/modifyRole"
					: url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/modifyRole", POST);
			helper.callServiceAsyncPost(cext, modifyCircleRole, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Query circle member.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void queryCircleMember(String url, String circleId, final ResponseCallBack<QueryCircleMemberList> callBack) {
		// circleId is not checked; String.format writes a null id as null in the path.
		// queryAllCircleMember requests the same path without the id segment.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/family/queryMember/%s", circleId);
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, QueryCircleMemberList.class,
					new ResponseHandlerT<QueryCircleMemberList>() {
						@Override
						public void onResponse(boolean success, QueryCircleMemberList response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Delete circle member.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void deleteCircleMember(String url, DeleteCircleMember circleMember,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Removal is a POST carrying the DeleteCircleMember body, not an HTTP DELETE.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/deleteMember"
					: url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/deleteMember", POST);
			helper.callServiceAsyncPost(cext, circleMember, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Query member device.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void queryMemberDevice(String url, QueryCircleMemberDevices queryCircleMemberDevices,
			final ResponseCallBack<QueryCircleMemberDeviceList> callBack) {
		// The member-device query is a POST with the query object as its body rather than a GET.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/memberDevice"
					: url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/memberDevice", POST);
			helper.callServiceAsyncPost(cext, queryCircleMemberDevices, QueryCircleMemberDeviceList.class,
					new ResponseHandlerT<QueryCircleMemberDeviceList>() {
						@Override
						public void onResponse(boolean success, QueryCircleMemberDeviceList response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Runs a two-stage firmware-update display on mHandler: ProgressRunable advances presDialog
	 * over xpTime minutes, then CurrentDeviceInfroRunnable polls the device's firmware version
	 * against cdeviceInfro and reports through callBack.
	 */
	@Override
	public void updateProgress(ProgressDialog presDialog, int xpTime, int invTime, Handler mHandler,
			String cdeviceInfro, String sn, String url, final ICallBack callBack) {

		// Runnables are built only when absent, so a second call before the dialog is dismissed
		// keeps the first call's timing, old version, sn, url and callback.
		if (mProgressRunable == null) {
			mProgressRunable = new ProgressRunable(presDialog, xpTime, mHandler);
		}
		if (mCurrentDeviceInfro == null) {
			mCurrentDeviceInfro = new CurrentDeviceInfroRunnable(mHandler, invTime, cdeviceInfro, sn, url, callBack);
		}
		// Dismissal is the only place both runnables are cancelled and cleared, which lets the
		// next updateProgress build fresh ones with new arguments.
		presDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				Logger.d("ProgressDialog dismiss");
				mHandler.removeCallbacks(mProgressRunable);
				mHandler.removeCallbacks(mCurrentDeviceInfro);
				mProgressRunable = null;
				mCurrentDeviceInfro = null;
			}
		});
		// Starts the progress stage at once; version polling begins only when the progress reaches
		// 99.
		mHandler.post(mProgressRunable);
	}

	/**
	 * Notification query.
	 * 
	 * @param url
	 *            the url
	 * @param callback
	 *            the callback
	 */
	@Override
	public void notificationQuery(String url, final ResponseCallBack<EnableNotificationResponse> callBack) {

		// Bodiless GET on the user notification path; notificationSet PUTs to the same path.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/notification";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/notification", GET);
			helper.callServiceAsyncGet(cext, null, EnableNotificationResponse.class,
					new ResponseHandlerT<EnableNotificationResponse>() {
						@Override
						public void onResponse(boolean success, EnableNotificationResponse response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Notification set.
	 * 
	 * @param url
	 *            the url
	 * @param enable
	 *            the enable
	 * @param callback
	 *            the callback
	 */
	@Override
	public void notificationSet(String url, boolean enable, final ResponseCallBack<ResponseStatus> callBack) {

		// Wraps enable in a version 1.0 request and PUTs it, signed for PUT, to the path
		// notificationQuery reads.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/notification";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/notification", PUT);
			EnableNotificationRequest enableNotificationRequest = new EnableNotificationRequest();
			enableNotificationRequest.setVersion("1.0");
			enableNotificationRequest.setEnable(enable);
			helper.callServiceAsyncPut(cext, enableNotificationRequest, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Query ipc info.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void queryIpcInfo(String url, String sn, final ResponseCallBack<MemberDeviceSetting> callBack) {

		// Same appremote deviceInfo path as queryMemberDeviceSetting, but the reply is decoded as
		// MemberDeviceSetting rather than DeviceSettingArgs.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/PSIA/System/fmlExt/deviceInfo", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, MemberDeviceSetting.class,
					new ResponseHandlerT<MemberDeviceSetting>() {
						@Override
						public void onResponse(boolean success, MemberDeviceSetting response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Query share device.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */

	@Override
	public void queryShareDevice(String url, String sn, final ResponseCallBack<ShareOwnDevices> callBack) {

		// GET on family/sn/shareDevice; setShareDevice posts to the same path.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/family/%s/shareDevice", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, ShareOwnDevices.class,
					new ResponseHandlerT<ShareOwnDevices>() {
						@Override
						public void onResponse(boolean success, ShareOwnDevices response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Sets the share device.
	 * 
	 * @param url
	 *            the url
	 * @param circleList
	 *            the circle list
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void setShareDevice(String url, ShareDevicesCircleList circleList, String sn,
			final ResponseCallBack<ResponseStatus> callBack) {

		// Wraps circleList in a version 1.0 request; circleList is not checked and is placed in
		// the body as given.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/family/%s/shareDevice", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			ShareOwnDevicesReq shareOwnDeviceReq = new ShareOwnDevicesReq();
			shareOwnDeviceReq.setCircleList(circleList);
			shareOwnDeviceReq.setVersion("1.0");
			helper.callServiceAsyncPost(cext, shareOwnDeviceReq, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * GET on the appremote deviceInfo path decoded into DeviceSettingArgs, the same type
	 * setMemberDeviceSetting PUTs back.
	 */
	@Override
	public void queryMemberDeviceSetting(String url, String sn, final ResponseCallBack<DeviceSettingArgs> callBack) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/PSIA/System/fmlExt/deviceInfo", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, DeviceSettingArgs.class,
					new ResponseHandlerT<DeviceSettingArgs>() {
						@Override
						public void onResponse(boolean success, DeviceSettingArgs response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Sets the member device setting.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param name
	 *            the name
	 * @param isScheduledStandby
	 *            the is scheduled standby
	 * @param isMute
	 *            the is mute
	 * @param degree
	 *            the degree
	 * @param isImageRotated180degree
	 *            the is image rotated180degree
	 * @param timeZoneNumber
	 *            the time zone number
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void setMemberDeviceSetting(String url, String sn, String name, boolean isScheduledStandby,
			boolean isMute, String degree, boolean isImageRotated180degree, String timeZoneNumber,
			final ResponseCallBack<ResponseStatus> callBack) {

		// All five strings must be non-empty, while the three booleans are always sent; the
		// settings object is PUT to the path queryMemberDeviceSetting reads.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(degree) || TextUtils.isEmpty(timeZoneNumber)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/PSIA/System/fmlExt/deviceInfo", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, PUT);

			DeviceSettingArgs deviceSettingArgs = new DeviceSettingArgs();
			deviceSettingArgs.setName(name);
			deviceSettingArgs.setScheduledStandby(isScheduledStandby);
			deviceSettingArgs.setMute(isMute);
			deviceSettingArgs.setDegree(degree);
			deviceSettingArgs.setImageRotated180degree(isImageRotated180degree);
			deviceSettingArgs.setTimeZoneNumber(timeZoneNumber);

			helper.callServiceAsyncPut(cext, deviceSettingArgs, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * The user id comes from Digest instead of a parameter; getAccountInfo issues the same GET
	 * with an explicit userId.
	 */
	@Override
	public void getAccountAndDevInfo(String url, final ResponseCallBack<AppUserInfo> callback) {

		if (TextUtils.isEmpty(url)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/info/%s", Digest.getInstance().getUserId());
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, AppUserInfo.class,
					new ResponseHandlerT<AppUserInfo>() {
						@Override
						public void onResponse(boolean success, AppUserInfo response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * GET on notifications/query for sn, decoded into NotificationAlert.
	 */
	@Override
	public void queryNotification(String url, String sn, final ResponseCallBack<NotificationAlert> callback) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/notifications/query", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, NotificationAlert.class,
					new ResponseHandlerT<NotificationAlert>() {
						@Override
						public void onResponse(boolean success, NotificationAlert response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Sends the caller's EventAlertNotificationList inside a new NotificationAlert without setting
	 * a version, unlike the List overload below.
	 */
	@Override
	public void setNotification(String url, String sn, boolean enable,
			EventAlertNotificationList eventAlertNotificationList, final ResponseCallBack<ResponseStatus> callback) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/notifications/set", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			NotificationAlert notificationAlert = new NotificationAlert();
			notificationAlert.setEnable(enable);
			notificationAlert.setEventAlertNotificationList(eventAlertNotificationList);
			helper.callServiceAsyncPost(cext, notificationAlert, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * Wraps a plain list in a new EventAlertNotificationList and sets version 1.0; the list itself
	 * is not checked and is wrapped as given.
	 */
	@Override
	public void setNotification(String url, String sn, boolean enable,
			List<EventAlertNotification> eventAlertNotificationList,
			final ResponseCallBack<ResponseStatus> callback) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {
			NotificationAlert notificationAlert = new NotificationAlert();
			notificationAlert.setVersion("1.0");
			notificationAlert.setEnable(enable);
			EventAlertNotificationList eventNotificationList = new EventAlertNotificationList();
			eventNotificationList.setEventAlertNotificationList(eventAlertNotificationList);
			notificationAlert.setEventAlertNotificationList(eventNotificationList);
			String path = String.format("/sklcloud/skl-cloud/app/device/%s/notifications/set", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, notificationAlert, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}
	}

	@Override
	public void 	queryAllEventList(String url, String userId, List<Filter> filter, final ResponseCallBack<QueryHistoryEventDynamicResponse> callBack) {

		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			QueryHistoryEventDynamic qhed = new QueryHistoryEventDynamic();
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/app/Security/AAA/users/event" : url;
			qhed.setVersion("1.0");
			qhed.setUserId(userId);
			FilterList fl = new FilterList();
			fl.setFilter(filter);
			qhed.setFilterList(fl);
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/event", POST);
			helper.callServiceAsyncPost(cext, qhed, QueryHistoryEventDynamicResponse.class,
					new ResponseHandlerT<QueryHistoryEventDynamicResponse>() {
						@Override
						public void onResponse(boolean success, QueryHistoryEventDynamicResponse response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Trigger event add.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param eventTrigger
	 *            the event trigger
	 * @param callback
	 *            the callback
	 */
	@Override
	public void triggerEventAdd(String url, String sn, com.raltania.family.model.cloud.EventTrigger eventTrigger,
			final ResponseCallBack<ResponseStatus> callback) {

		// Only url and sn are checked, so eventTrigger is posted as given to the Triggers
		// collection path.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Event/Triggers", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, eventTrigger, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * Query all trigger event.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callback
	 *            the callback
	 */
	@Override
	public void queryAllTriggerEvent(String url, String sn,
			final ResponseCallBack<com.raltania.family.model.cloud.EventTriggerList> callback) {

		// Same GET path as getAllEventTriggers, but the reply is decoded into the cloud
		// EventTriggerList type.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Event/triggers", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper
					.callServiceAsyncGet(cext, null,
							com.raltania.family.model.cloud.EventTriggerList.class,
							new ResponseHandlerT<com.raltania.family.model.cloud.EventTriggerList>() {
								@Override
								public void onResponse(boolean success,
										com.raltania.family.model.cloud.EventTriggerList response) {
									Logger.d("success--->" + success);
									if (response == null) {
										callback.onResponse(false, null);
									} else {
										callback.onResponse(success, response);
									}
								}
							});
		}

	}

	/**
	 * queryFeedsFilter.
	 * 
	 * @param url
	 *            the url
	 * @param callback
	 *            the callback
	 */
	@Override
	public void queryFeedsFilter(String url, final ResponseCallBack<FeedsFilterResp> callback) {

		if (TextUtils.isEmpty(url)) {
			callback.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://") ? url + "/sklcloud/skl-cloud/app/device/feedsFilter/query" : url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/device/feedsFilter/query", GET);
			helper.callServiceAsyncGet(cext, null, FeedsFilterResp.class,
					new ResponseHandlerT<FeedsFilterResp>() {
						@Override
						public void onResponse(boolean success, FeedsFilterResp response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Sets the feeds filter.
	 * 
	 * @param url
	 *            the url
	 * @param DeviceInfoList
	 *            the device info list
	 * @param callback
	 *            the callback
	 */
	@Override
	public void setFeedsFilter(String url, FeedsFilterDeviceInfoList DeviceInfoList,
			final ResponseCallBack<ResponseStatus> callback) {

		if (TextUtils.isEmpty(url)) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/device/feedsFilter/set";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/device/feedsFilter/set", POST);
			FeedsFilterReq feedsFilterReq = new FeedsFilterReq();
			feedsFilterReq.setDeviceInfoList(DeviceInfoList);
			feedsFilterReq.setVersion("1.0");
			helper.callServiceAsyncPost(cext, feedsFilterReq, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * url, sn and id are required, eventTrigger is not; it is PUT to Triggers/id like
	 * setEventTriggers, but with the cloud EventTrigger type and the model ResponseStatus reply.
	 */
	@Override
	public void TriggerEventSet(String url, String sn, String id,
			com.raltania.family.model.cloud.EventTrigger eventTrigger,
			final ResponseCallBack<ResponseStatus> callback) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(id)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/Custom/fmlExt/Event/Triggers/%s", sn, id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, PUT);
			helper.callServiceAsyncPut(cext, eventTrigger, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * forgetPassword.
	 * 
	 * @param url
	 *            the url
	 * @param email
	 *            the email
	 * @param callback
	 *            the callback
	 */
	@Override
	public void forgetPassword(String url, String email, final ResponseCallBack<ResponseStatus> callback) {

		// Posts the email with version 1.0 to forgetPw without calling setHeaders; both url and
		// email are required.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(email)) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/forgetPw";
			helper.setRootUrl(url);
			ForgetpasswordReq forgetPassword = new ForgetpasswordReq();
			forgetPassword.setVersion("1.0");
			forgetPassword.setEmail(email);
			helper.callServiceAsyncPost(cext, forgetPassword, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Gets the video relay url.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param videoType
	 *            the video type
	 * @param callback
	 *            the callback
	 */
	@Override
	public void getVideoRelayPlayUrl(String url, String sn, String videoType,
			final ResponseCallBack<AppQuerySnDeviceLive> callback) {

		// The path takes videoType before sn, so type T and serial SN1 give
		// .../snDevice/T/live/SN1; all three are required.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(videoType)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/push/streaming/snDevice/%s/live/%s", videoType, sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, AppQuerySnDeviceLive.class,
					new ResponseHandlerT<AppQuerySnDeviceLive>() {
						@Override
						public void onResponse(boolean success, AppQuerySnDeviceLive response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Gets the app device UpP and down url.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param fileName
	 *            the file name
	 * @param serviceType
	 *            the service type
	 * @param callback
	 *            the callback
	 */
	@Override
	public void getAppDeviceUPandDownUrl(String url, String sn, String fileName, String serviceType,
			final ResponseCallBack<RequestUrlResponse> callback) {
		// url, sn and serviceType are required, while fileName may be empty and is sent as given.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(serviceType)) {
			callback.onResponse(false, null);
		} else {
			RequestUrl rt = new RequestUrl();
			rt.setSN(sn);
			rt.setServiceType(serviceType);
			rt.setFileName(fileName);
			rt.setVersion("1.0");
			url = url + "/sklcloud/skl-cloud/app/device/file/url/request.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/device/file/url/request.app", POST);
			helper.callServiceAsyncPost(cext, rt, RequestUrlResponse.class,
					new ResponseHandlerT<RequestUrlResponse>() {
						@Override
						public void onResponse(boolean success, RequestUrlResponse response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});

		}
	}

	/**
	 * Confirm file u pload success.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param serviceType
	 *            the service type
	 * @param uuid
	 *            the uuid
	 * @param fileName
	 *            the file name
	 * @param callback
	 *            the callback
	 */
	@Override
	public void confirmFileUPloadSuccess(String url, String sn, String serviceType, String uuid, String fileName,
			final ResponseCallBack<ResponseStatus> callback) {
		// All five strings are required; the confirmation is posted with version 1.0 to the device
		// upload confirm path that queryMusicUpdateFinish also uses.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(serviceType) || TextUtils.isEmpty(uuid)
				|| TextUtils.isEmpty(fileName)) {
			callback.onResponse(false, null);
		} else {
			UploadSuccessConfirm usc = new UploadSuccessConfirm();
			usc.setVersion("1.0");
			usc.setSN(sn);
			usc.setServiceType(serviceType);
			usc.setUuid(uuid);
			usc.setFileName(fileName);
			url = url + "/sklcloud/skl-cloud/app/device/file/upload/success/confirm.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/device/file/upload/success/confirm.app", POST);
			helper.callServiceAsyncPost(cext, usc, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});

		}
	}

	/**
	 * App get device files.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param serviceType
	 *            the service type
	 * @param callback
	 *            the callback
	 */
	@Override
	public void appGetDeviceFiles(String url, String sn, String serviceType,
			final ResponseCallBack<com.raltania.famliy.schedule.mode.AppGetFileList> callback) {

		// Sends the ipcdevice model AppGetFileList as the request and decodes the reply into the
		// schedule.mode AppGetFileList, a different class with the same simple name.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(serviceType)) {
			callback.onResponse(false, null);
		} else {
			AppGetFileList agf = new AppGetFileList();
			agf.setVersion("1.0");
			agf.setSN(sn);
			agf.setServiceType(serviceType);
			url = url + "/sklcloud/skl-cloud/app/device/file/list.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/device/file/list.app", POST);
			helper.callServiceAsyncPost(cext, agf, com.raltania.famliy.schedule.mode.AppGetFileList.class,
					new ResponseHandlerT<com.raltania.famliy.schedule.mode.AppGetFileList>() {

						@Override
						public void onResponse(boolean success, com.raltania.famliy.schedule.mode.AppGetFileList response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callback.onResponse(success, response);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * All eight strings must be non-empty; the request is posted to the same thirdId path as
	 * threadUserLogin, without calling setHeaders.
	 */
	@Override
	public void loginThird(String url, String email, String clientKind, String loginKind, String openID,
			String accessToken, String portraitId, String random, final ResponseCallBack<LoginThirdResp> callback) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(email) || TextUtils.isEmpty(openID)
				|| TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(random) || TextUtils.isEmpty(clientKind)
				|| TextUtils.isEmpty(loginKind) || TextUtils.isEmpty(portraitId)) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/thirdId";
			helper.setRootUrl(url);
			LoginThirdReq loginThird = new LoginThirdReq();
			loginThird.setEmail(email);
			loginThird.setClientKind(clientKind);
			loginThird.setLoginKind(loginKind);
			loginThird.setOpenID(openID);
			loginThird.setAccessToken(accessToken);
			loginThird.setPortraitId(portraitId);
			loginThird.setRandom(random);
			helper.callServiceAsyncPost(cext, loginThird, LoginThirdResp.class,
					new ResponseHandlerT<LoginThirdResp>() {
						@Override
						public void onResponse(boolean success, LoginThirdResp response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Requires url and the request's file name and uuid to be non-empty, then posts it to the user
	 * upload confirm path.
	 */
	@Override
	public void uploadImageVerify(String url, AppUploadFileReq uploadFileReq,
			final ResponseCallBack<ResponseStatus> callback) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(uploadFileReq.getFileName())
				|| TextUtils.isEmpty(uploadFileReq.getUuid()) || TextUtils.isEmpty(uploadFileReq.getFileName())) {
			callback.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/user/file/upload/success/confirm.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/user/file/upload/success/confirm.app", POST);
			helper.callServiceAsyncPost(cext, uploadFileReq, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * Returns early on an empty url instead of using an else branch; otherwise a bodiless GET on
	 * devicesInfo.
	 */
	@Override
	public void allDeviceGet(String url, final ResponseCallBack<AllDeviceInfo> callback) {
		if (TextUtils.isEmpty(url)) {
			callback.onResponse(false, null);
			return;
		}
		url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/devicesInfo";
		helper.setRootUrl(url);
		setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/devicesInfo", GET);
		helper.callServiceAsyncGet(cext, null, AllDeviceInfo.class,
				new ResponseHandlerT<AllDeviceInfo>() {
					@Override
					public void onResponse(boolean success, AllDeviceInfo response) {
						Logger.d("success--->" + success);
						if (response == null) {
							callback.onResponse(false, null);
						} else {
							callback.onResponse(success, response);
						}
					}
				});

	}

	/**
	 * GET on queryP2PInfo/sn, decoding into QueryP2PInfo, the class getP2PInfro sends as its
	 * request body to the bare queryP2PInfo path.
	 */
	@Override
	public void getUPNPServiceInfro(String url, String sn, final ResponseCallBack<QueryP2PInfo> callback) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/queryP2PInfo/%s", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, QueryP2PInfo.class,
					new ResponseHandlerT<QueryP2PInfo>() {
						@Override
						public void onResponse(boolean success, QueryP2PInfo response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Query circle all member.
	 * 
	 * @param url
	 *            the url
	 * @param callback
	 *            the callback
	 */
	@Override
	public void queryCircleAllMember(String url, final ResponseCallBack<QueryCircleMemberList1> callBack) {

		// GET on family/queryCircleMember, decoded into QueryCircleMemberList1 rather than
		// QueryCircleMemberList.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://")
					? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/queryCircleMember"
					: url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/queryCircleMember", GET);
			helper.callServiceAsyncGet(cext, null, QueryCircleMemberList1.class,
					new ResponseHandlerT<QueryCircleMemberList1>() {
						@Override
						public void onResponse(boolean success, QueryCircleMemberList1 response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}
	
	/**
	 * Query all circle member.
	 * 
	 * @param url
	 *            the url
	 * @param callback
	 *            the callback
	 */
	@Override
	public void queryAllCircleMember(String url, final ResponseCallBack<QueryCircleMemberList> callBack) {

		// Same family/queryMember path as queryCircleMember but without the circle id segment.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://")
					? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/queryMember"
					: url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/queryMember", GET);
			helper.callServiceAsyncGet(cext, null, QueryCircleMemberList.class,
					new ResponseHandlerT<QueryCircleMemberList>() {
						@Override
						public void onResponse(boolean success, QueryCircleMemberList response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Gets the account info.
	 * 
	 * @param url
	 *            the url
	 * @param userId
	 *            the user id
	 * @param callback
	 *            the callback
	 */
	@Override
	public void getAccountInfo(String url, String userId, final ResponseCallBack<AppUserInfo> callback) {

		// Explicit-id version of getAccountAndDevInfo; userId is required here.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userId)) {
			callback.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/info/%s", userId);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, AppUserInfo.class,
					new ResponseHandlerT<AppUserInfo>() {
						@Override
						public void onResponse(boolean success, AppUserInfo response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callback.onResponse(false, null);
							} else {
								callback.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * Sets the icon and nickname.
	 * 
	 * @param url
	 *            the url
	 * @param appUserInfo
	 *            the app user info
	 * @param callback
	 *            the callback
	 */
	@Override
	public void setIconAndNickname(String url, AppUserInfoReq appUserInfo,
			final ResponseCallBack<AppUserInfoResp> callback) {

		// Returns early when url is empty or appUserInfo is null; otherwise posts the request to
		// info/set and decodes AppUserInfoResp.
		if (TextUtils.isEmpty(url) || appUserInfo == null) {
			callback.onResponse(false, null);
			return;
		}
		url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/info/set";
		helper.setRootUrl(url);
		setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/info/set", POST);
		helper.callServiceAsyncPost(cext, appUserInfo, AppUserInfoResp.class,
				new ResponseHandlerT<AppUserInfoResp>() {
					@Override
					public void onResponse(boolean success, AppUserInfoResp response) {
						Logger.d("success--->" + success);
						if (response == null) {
							callback.onResponse(false, null);
						} else {
							callback.onResponse(success, response);
						}
					}
				});

	}

	/**
	 * Removes the device link.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void removeDeviceLink(String url, String sn, final ResponseCallBack<ResponseStatus> callBack) {

		// Removal is requested with GET on a path ending in the serial; removeLinkDevices uses a
		// different path without the skl-cloud segment.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/deviceLink/remove/%s", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Query family device list.
	 * 
	 * @param url
	 *            the url
	 * @param circleId
	 *            the circle id
	 * @param callback
	 *            the callback
	 */
	@Override
	public void queryFamilyDeviceList(String url, String circleId,
			final ResponseCallBack<QueryFamilyAllDevicesResponse> callBack) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(circleId)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/Security/AAA/users/family/allMember/%s", circleId);
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, QueryFamilyAllDevicesResponse.class,
					new ResponseHandlerT<QueryFamilyAllDevicesResponse>() {
						@Override
						public void onResponse(boolean success, QueryFamilyAllDevicesResponse response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Sets the device kind.
	 * 
	 * @param url
	 *            the url
	 * @param deviceSet
	 *            the device set
	 * @param callback
	 *            the callback
	 */
	@Override
	public void setDeviceKind(String url, DeviceKindSet deviceSet, final ResponseCallBack<ResponseStatus> callBack) {

		// Posts a caller-built DeviceKindSet to setDeviceKind; the other overload builds one from
		// separate arguments.
		if (TextUtils.isEmpty(url) || (deviceSet == null)) {
			callBack.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/setDeviceKind";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/setDeviceKind", POST);
			helper.callServiceAsyncPost(cext, deviceSet, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * Query all device list.
	 * 
	 * @param url
	 *            the url
	 * @param callback
	 *            the callback
	 */
	@Override
	public void queryAllDeviceList(String url, final ResponseCallBack<QueryFamilyAllDevicesResponse> callBack) {

		// Same allMember path as queryFamilyDeviceList without the circle id, and the only one of
		// the two whose handler tests response != null first.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url = !url.startsWith("asset://")
					? url + "/sklcloud/skl-cloud/app/Security/AAA/users/family/allMember" : url;
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/family/allMember", GET);
			helper.callServiceAsyncGet(cext, null, QueryFamilyAllDevicesResponse.class,
					new ResponseHandlerT<QueryFamilyAllDevicesResponse>() {
						@Override
						public void onResponse(boolean success, QueryFamilyAllDevicesResponse response) {
							Logger.d("success--->" + success);
							if (response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Action music play list.
	 * 
	 * @param url
	 *            the url
	 * @param playFileList
	 *            the play file list
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void actionMusicPlayList(String url, MusicPlayFileList playFileList,
			final ResponseCallBack<ResponseStatus> callBack) {

		// The serial is read from playFileList into the path and then cleared before posting, so
		// it is not repeated in the body; the caller's object keeps the cleared serial afterwards.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/%s/Custom/Music/playList.app", playFileList.getSn());
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			// Must come after the path is built, since the path reads getSn().
			playFileList.setSn(null);
			helper.callServiceAsyncPost(cext, playFileList, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Query music play list.
	 * 
	 * @param url
	 *            the url
	 * @param playFileList
	 *            the play file list
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void queryMusicPlayList(String url, MusicPlayFileList playFileList,
			final ResponseCallBack<MusicPlayFileList> callBack) {
		// Posts playFileList, serial included, to a fixed MusicList path and decodes the reply
		// into the same class.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = "/sklcloud/skl-cloud/app/Custom/MusicList.app";
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, playFileList, MusicPlayFileList.class,
					new ResponseHandlerT<MusicPlayFileList>() {
						@Override
						public void onResponse(boolean success, MusicPlayFileList response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}

					});
		}
	}

	/**
	 * Action music play.
	 * 
	 * @param url
	 *            the url
	 * @param playCommand
	 *            the play command
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void actionMusicPlay(String url, MusicPlayCommand playCommand,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Same move as actionMusicPlayList: the serial goes into the path and is cleared on the
		// caller's command before it is posted.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/%s/Custom/Music/play", playCommand.getSn());
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			playCommand.setSn(null);
			helper.callServiceAsyncPost(cext, playCommand, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * Query music update path.
	 * 
	 * @param url
	 *            the url
	 * @param requestUrl
	 *            the request url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void queryMusicUpdatePath(String url, com.raltania.family.model.camera.RequestUrl requestUrl,
			final ResponseCallBack<com.raltania.family.model.camera.RequestUrl> callBack) {
		// Same request.app path as getAppDeviceUPandDownUrl, but the camera RequestUrl class
		// serves as both body and reply.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = "/sklcloud/skl-cloud/app/device/file/url/request.app";
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, requestUrl, com.raltania.family.model.camera.RequestUrl.class,
					new ResponseHandlerT<com.raltania.family.model.camera.RequestUrl>() {
						@Override
						public void onResponse(boolean success, com.raltania.family.model.camera.RequestUrl response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Query music update finish.
	 * 
	 * @param url
	 *            the url
	 * @param confirm
	 *            the upload confirm
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void queryMusicUpdateFinish(String url, com.raltania.family.model.camera.UploadSuccessConfirm confirm,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Posts the camera UploadSuccessConfirm to the same confirm path confirmFileUPloadSuccess
		// uses.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = "/sklcloud/skl-cloud/app/device/file/upload/success/confirm.app";
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, confirm, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}

					});
		}
	}

	/**
	 * Action music delete.
	 * 
	 * @param url
	 *            the url
	 * @param deleteFile
	 *            the file to delete
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void actionMusicDelete(String url, AppDeleteFile deleteFile,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Posts the AppDeleteFile body to file/delete; deletion is by POST, not HTTP DELETE.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = "/sklcloud/skl-cloud/app/file/delete.app";
			url = !url.startsWith("asset://") ? url + path : url;
			helper.setRootUrl(url);
			setHeaders(path, POST);
			helper.callServiceAsyncPost(cext, deleteFile, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Push token to server.
	 * 
	 * @param url
	 *            the url
	 * @param pushToken
	 *            the push token
	 * @param systemType
	 *            the system type
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void pushTokenToServer(String url, String pushToken, String systemType,
			final ResponseCallBack<ResponseStatus> callBack) {
		// All three strings are required; the token and system type are posted with version 1.0 to
		// users/token.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pushToken) || TextUtils.isEmpty(systemType)) {
			callBack.onResponse(false, null);
		} else {
			PushToken token = new PushToken();
			token.setVersion("1.0");
			token.setPushToken(pushToken);
			token.setSystemType(systemType);
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/token";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/token", POST);
			helper.callServiceAsyncPost(cext, token, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Sets the off line record status.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param enable
	 *            the enable
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void setOffLineRecordStatus(String url, String sn, boolean enable,
			final ResponseCallBack<ResponseStatus> callBack) {
		// enable true is sent as 1 and false as 0. Like sendHeartBeat, the callback gets a
		// response only when the success flag is also true.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			OffLineRecord offRecord = new OffLineRecord();
			offRecord.setVersion("1.0");
			offRecord.setSN(sn);
			if (enable) {
				offRecord.setEnable(1);
			} else {
				offRecord.setEnable(0);
			}
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/PSIA/System/deviceRecord/switch", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, PUT);
			// XML is chosen again right before the call because the serializer is part of the
			// helper's shared state.
			helper.setSerializerType(ServiceHelper.SerializerType.XML);
			helper.callServiceAsyncPut(cext, offRecord, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success-->" + success);
							if (success && response != null) {
								callBack.onResponse(success, response);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		}
	}

	/**
	 * Gets the off line record status.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callback
	 *            the callback
	 */
	@Override
	public void getOffLineRecordStatus(String url, String sn, final ResponseCallBack<Boolean> callBack) {
		// Reduces the reply to a Boolean: true only when the call succeeds and getEnable() is 1,
		// so a reply of 0 or any other number gives false. A failed call reports its raw flag with
		// false rather than null; only the empty-argument branch delivers null.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/appremote/%s/PSIA/System/deviceRecord/switch", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.setSerializerType(ServiceHelper.SerializerType.XML);
			helper.callServiceAsyncGet(cext, null, OffLineRecord.class,
					new ResponseHandlerT<OffLineRecord>() {
						@Override
						public void onResponse(boolean success, OffLineRecord response) {
							Logger.d("success-->" + success);
							if (success && response != null) {
								if (response.getEnable() == 1) {
									callBack.onResponse(success, true);
								} else {
									callBack.onResponse(success, false);
								}
							} else {
								callBack.onResponse(success, false);
							}
						}
					});
		}
	}

	/**
	 * Query related devices.
	 * 
	 * @param url
	 *            the url
	 * @param userId
	 *            the user id
	 * @param random
	 *            the random
	 * @param callback
	 *            the callback
	 */
	@Override
	public void queryRelatedDevices(String url, String userId, String random,
			final ResponseCallBack<AppQueryRelatedDevicesResp> callBack) {
		// url, userId and random are required; they are posted to the queryRelatedDevices path
		// that getIPCDevicesList reads with GET.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userId)
				|| TextUtils.isEmpty(random)) {
			callBack.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/queryRelatedDevices";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/queryRelatedDevices", POST);
			AppQueryRelatedDevicesReq relatedDevicesReq = new AppQueryRelatedDevicesReq();
			relatedDevicesReq.setUserId(userId);
			relatedDevicesReq.setRandom(random);
			helper.callServiceAsyncPost(cext, relatedDevicesReq, AppQueryRelatedDevicesResp.class,
					new ResponseHandlerT<AppQueryRelatedDevicesResp>() {
						@Override
						public void onResponse(boolean success, AppQueryRelatedDevicesResp response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Gets the push infro.
	 * 
	 * @param url
	 *            the url
	 * @param id
	 *            the id
	 * @param callback
	 *            the callback
	 */
	@Override
	public void getPushInfro(String url, String id, final ResponseCallBack<PushEvent> callBack) {

		// The id is followed by .app in the path, so id 42 gives pushInfo/42.app.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/pushInfo/%s.app", id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, PushEvent.class,
					new ResponseHandlerT<PushEvent>() {
						@Override
						public void onResponse(boolean success, PushEvent response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Submit user feedback.
	 * 
	 * @param url
	 *            the url
	 * @param feedBack
	 *            the feed back
	 * @param callback
	 *            the callback
	 */
	@Override
	public void submitUserFeedback(String url, FeedBack feedBack, final ResponseCallBack<ResponseStatus> callBack) {

		// Posts the caller's FeedBack to feedback.app; url and feedBack are required.
		if (TextUtils.isEmpty(url) || feedBack == null) {
			callBack.onResponse(false, null);
		} else {
			url = url + "/sklcloud/skl-cloud/app/user/submit/feedback.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/user/submit/feedback.app", POST);
			helper.callServiceAsyncPost(cext, feedBack, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * Checks only url. The handler turns only a failure with no body into (false, null): a success
	 * with no body arrives as (true, null) and a failure with a body is passed on, so callers
	 * check both values.
	 */
	@Override
	public void isDeviceLinked(String url, String sn, final ResponseCallBack<IsLinkedDevice> callBack) {

		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {

			String path = String.format("/sklcloud/skl-cloud/app/device/%s/ownedByOther", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, IsLinkedDevice.class,
					new ResponseHandlerT<IsLinkedDevice>() {
						@Override
						public void onResponse(boolean success, IsLinkedDevice response) {
							Logger.d("M success--->" + success);
							if (!success && response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Only url is checked; sn and deviceKind go into the install body as given, with the same
	 * pass-through handler as isDeviceLinked.
	 */
	@Override
	public void inStallLink(String url, String sn, int deviceKind, final ResponseCallBack<ResponseStatus> callBack) {

		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			AppDeviceInstall appInstall = new AppDeviceInstall();
			appInstall.setDeviceKind(deviceKind);
			appInstall.setSn(sn);
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/deviceInstall";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/deviceInstall", POST);
			helper.callServiceAsyncPost(cext, appInstall, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (!success && response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Only url is checked; the client kind, union id, random and access token are posted as given
	 * to thirdWechat, decoded into MAppUserLogin with the pass-through handler.
	 */
	@Override
	public void appThreeNewUser(String url, String clientKind, String unionID, String accessToken, String random,
			final ResponseCallBack<MAppUserLogin> callBack) {

		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			AppThirdWechat appNewUser = new AppThirdWechat();
			appNewUser.setClientKind(clientKind);
			appNewUser.setUnionId(unionID);
			appNewUser.setRandom(random);
			appNewUser.setAccessToken(accessToken);
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/thirdWechat";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/thirdWechat", POST);
			helper.callServiceAsyncPost(cext, appNewUser, MAppUserLogin.class,
					new ResponseHandlerT<MAppUserLogin>() {

						@Override
						public void onResponse(boolean success, MAppUserLogin response) {
							Logger.d("success--->" + success);
							if (!success && response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Change user password.
	 * 
	 * @param url
	 *            the url
	 * @param oldPassword
	 *            the old password
	 * @param newPassword
	 *            the new password
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void changeUserPassword(String url, String oldPassword, String newPassword,
			final ResponseCallBack<ResponseStatus> callBack) {
		// Only url is checked; both passwords are posted as given to changePw.app, with the
		// pass-through handler.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			ChangePassword changePassword = new ChangePassword();
			changePassword.setOldPassword(oldPassword);
			changePassword.setNewPassword(newPassword);

			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/changePw.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/changePw.app", POST);
			helper.callServiceAsyncPost(cext, changePassword, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (!success && response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Gets the snapshot.
	 * 
	 * @param url
	 *            the url
	 * @param sn
	 *            the sn
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void getSnapshot(String url, String sn, final ResponseCallBack<AppGetSnapshot> callBack) {
		// GET on the snapshot path for sn, decoded into AppGetSnapshot.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/%s/PSIA/Streaming/channels/snapshot", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, AppGetSnapshot.class,
					new ResponseHandlerT<AppGetSnapshot>() {
						@Override
						public void onResponse(boolean success, AppGetSnapshot response) {
							Logger.d("success--->" + success);
							if (response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * Gets the music file from cloud.
	 * 
	 * @param url
	 *            the url
	 * @param callBack
	 *            the call back
	 */
	@Override
	public void getMusicFileFromCloud(String url, String type, final ResponseCallBack<AudioFileList> callBack) {

		// type is not checked, so a null type is formatted into the path as null; the pass-through
		// handler forwards a success with no body as (true, null).
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			String path = String.format("/sklcloud/skl-cloud/app/audio/%s", type);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext, null, AudioFileList.class,
					new ResponseHandlerT<AudioFileList>() {
						@Override
						public void onResponse(boolean success, AudioFileList response) {
							Logger.d("success--->" + success);
							if (!success && response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}
	}

	/**
	 * userId is taken from Digest and must be non-empty, and pageNo and perPageCount must be at
	 * least 1, so page 0 reports (false, null) without a request. Empty startTime or endTime stay
	 * unset rather than being sent empty. The path has no skl-cloud segment.
	 */
	@Override
	public void getEventAlertList(String url, String sn, String startTime, String endTime, int pageNo,
			int perPageCount, final ResponseCallBack<EventAlertLists> callback) {
		String userId = Digest.getInstance().getUserId();
		if (TextUtils.isEmpty(url) ||
				TextUtils.isEmpty(sn) ||
				TextUtils.isEmpty(userId) ||
						pageNo<=0 ||
								perPageCount<=0) {
			callback.onResponse(false, null);
		} else {
			EventRequestuest er=new EventRequestuest();
			er.setSn(sn);
			er.setUserId(userId);
			er.setPageNo(pageNo);
			er.setPerPageCount(perPageCount);
			if (!TextUtils.isEmpty(startTime)) {
				er.setStartTime(startTime);
			}
			
			if (!TextUtils.isEmpty(endTime)) {
				er.setEndTime(endTime);
			}
			
			url = url + "/sklcloud/app/event/eventAlertList.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/app/event/eventAlertList.app", POST);
			helper.callServiceAsyncPost(cext,  er, EventAlertLists.class,
					new ResponseHandlerT<EventAlertLists>() {
						@Override
						public void onResponse(boolean success, EventAlertLists response) {
							Logger.d("success--->" + success);
							if (success&&response != null) {
								callback.onResponse(true, response);
							} else {
								callback.onResponse(false, null);
							}
						}							
					});
		}
	}

	/**
	 * On success the requested id is stamped onto the reply, so a caller with several requests in
	 * flight can match each GIF URL to its event.
	 */
	@Override
	public void getEventGifUrl(String url, String id, final ResponseCallBack<EventGifUrl> callback) {
		if (TextUtils.isEmpty(url) ||
				TextUtils.isEmpty(id)) {
			callback.onResponse(false, null);
		} else {
			String path=String.format("/sklcloud/app/event/%s/getGifUrl.app", id);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext,  null, EventGifUrl.class,
					new ResponseHandlerT<EventGifUrl>() {
						@Override
						public void onResponse(boolean success, EventGifUrl response) {
							Logger.d("success--->" + success);
							if (success&&response != null) {
								response.setId(id);
								callback.onResponse(true, response);
							} else {
								callback.onResponse(false, null);
							}
						}							
					});
		}

	}

	/**
	 * All three strings are required; the serial and time zone are posted to
	 * autoDeviceTimeZone.app, and only a true flag with a body is forwarded.
	 */
	@Override
	public void reportDeviceTimeZone(String url, String sn, String timeZone,
			final ResponseCallBack<ResponseStatus> callback) {
		if (TextUtils.isEmpty(url) ||
				TextUtils.isEmpty(sn)||
						TextUtils.isEmpty(timeZone)) {
			callback.onResponse(false, null);
		} else {
			DeviceTimeZone tm=new DeviceTimeZone();
			tm.setSn(sn);
			tm.setTimeZone(timeZone);
			url = url + "/sklcloud/app/device/system/autoDeviceTimeZone.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/app/device/system/autoDeviceTimeZone.app", POST);
			helper.callServiceAsyncPost(cext,  tm, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (success&&response != null) {
								callback.onResponse(true, response);
							} else {
								callback.onResponse(false, null);
							}
						}							
					});
		}

	}

	/**
	 * country is required while state is optional and left unset when empty.
	 */
	@Override
	public void reportDeviceState(String url, String sn, String country, String state,
			final ResponseCallBack<ResponseStatus> callback) {
		if (TextUtils.isEmpty(url) ||
				TextUtils.isEmpty(sn) ||TextUtils.isEmpty(country)) {
			callback.onResponse(false, null);
		} else {
			DeviceState appState=new DeviceState();
			appState.setSn(sn);
			appState.setCountry(country);
			if (!TextUtils.isEmpty(state)) {
				appState.setState(state);
			}
			url = url + "/sklcloud/app/device/system/deviceState.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/app/device/system/deviceState.app", POST);
			helper.callServiceAsyncPost(cext,  appState, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (success&&response != null) {
								callback.onResponse(true, response);
							} else {
								callback.onResponse(false, null);
							}
						}							
					});
		}

	}

	/**
	 * Posts a DeviceState holding only the serial and decodes the reply into the same class.
	 */
	@Override
	public void getDeviceState(String url, String sn,
			final ResponseCallBack<DeviceState> callback) {
		if (TextUtils.isEmpty(url) ||
				TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {
			DeviceState appState=new DeviceState();
			appState.setSn(sn);
			url = url + "/sklcloud/app/device/system/getDeviceState.app";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/app/device/system/getDeviceState.app", POST);
			helper.callServiceAsyncPost(cext,  appState, DeviceState.class,
					new ResponseHandlerT<DeviceState>() {
						@Override
						public void onResponse(boolean success, DeviceState response) {
							Logger.d("success--->" + success);
							if (success&&response != null) {
								callback.onResponse(true, response);
							} else {
								callback.onResponse(false, null);
							}
						}							
					});
		}

	}

	/**
	 * Only url is checked; unionId, email and password are posted as given to wechatLinkApp. This
	 * handler does not log the flag.
	 */
	@Override
	public void relationWeChat(String url, String unionId, String email, String password,
			final ResponseCallBack<WechatLinkApp> callBack) {
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			WechatLinkApp mApp =new WechatLinkApp();
			mApp.setUnionId(unionId);
			mApp.setEmail(email);
			mApp.setPassWord(password);
			url = url + "/sklcloud/skl-cloud/app/Security/AAA/users/wechatLinkApp";
			helper.setRootUrl(url);
			setHeaders("/sklcloud/skl-cloud/app/Security/AAA/users/wechatLinkApp", POST);
			helper.callServiceAsyncPost(cext, mApp, WechatLinkApp.class,
					new ResponseHandlerT<WechatLinkApp>() {

						@Override
						public void onResponse(boolean success, WechatLinkApp response) {
							if (!success && response == null) {
								callBack.onResponse(false, null);
							} else {
								callBack.onResponse(success, response);
							}
						}
					});
		}

	}

	/**
	 * GET on the per-serial removeDeviceLink.app path; only a true flag with a body is forwarded.
	 */
	@Override
	public void removeLinkDevices(String url, String sn, final ResponseCallBack<ResponseStatus> callback) {
		if (TextUtils.isEmpty(url) ||
				TextUtils.isEmpty(sn)) {
			callback.onResponse(false, null);
		} else {
			String path =String.format("/sklcloud/app/Security/AAA/users/%s/removeDeviceLink.app", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext,  null, ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {
						@Override
						public void onResponse(boolean success, ResponseStatus response) {
							Logger.d("success--->" + success);
							if (success&&response != null) {
								callback.onResponse(true, response);
							} else {
								callback.onResponse(false, null);
							}
						}							
					});
		}

	}

	/**
	 * GET on appQuery.app for sn, decoded into DevieNameStatus and forwarded only on a true flag
	 * with a body.
	 */
	@Override
	public void getDeviceStatusAndName(String url,String sn, final ResponseCallBack<DevieNameStatus> callBack) {
		if (TextUtils.isEmpty(url) ||
				TextUtils.isEmpty(sn)) {
			callBack.onResponse(false, null);
		} else {
			String path=String.format("/sklcloud/app/device/%s/appQuery.app", sn);
			url = url + path;
			helper.setRootUrl(url);
			setHeaders(path, GET);
			helper.callServiceAsyncGet(cext,  null, DevieNameStatus.class,
					new ResponseHandlerT<DevieNameStatus>() {
						@Override
						public void onResponse(boolean success, DevieNameStatus response) {
							Logger.d("success--->" + success);
							if (success&&response != null) {
								callBack.onResponse(true, response);
							} else {
								callBack.onResponse(false, null);
							}
						}							
					});
		}

	}

	/**
	 * The only DELETE method that also re-selects XML; the id goes into the path and no body is
	 * sent.
	 */
	@Override
	public void deleteEvent(String url,String id, final ResponseCallBack<ResponseStatus> callback) {
		if (TextUtils.isEmpty(url) ||
				TextUtils.isEmpty(id)) {
			callback.onResponse(false, null);
		} else {
			String path =String.format("/sklcloud/app/event/%s/Delete.app", id);
			url = url + path;
			helper.setRootUrl(url);
			helper.setSerializerType(SerializerType.XML);
			setHeaders(path, DELETE);
			helper.callServiceAsyncDelete(cext,  null, ResponseStatus.class,
							new ResponseHandlerT<ResponseStatus>() {

				@Override
				public void onResponse(boolean success, ResponseStatus response) {
					Logger.d("success--->" + success);
					if (success&&response != null) {
						callback.onResponse(true, response);
					} else {
						callback.onResponse(false, null);
					}
				}							
			});
		}
	
	}
	/**
	 * Compares runs of digits numerically without parsing them: both strings are split on
	 * non-digit runs, leading zeros are stripped, a longer run is the larger number, equal lengths
	 * compare character by character, and a missing run counts as empty. For 1.10.2 against 1.9.5
	 * the second runs 10 and 9 differ in length, giving 1. Only the sign of the result is
	 * meaningful.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\D+");
		String[] pb = b.split("\\D+");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			// Stripping zeros makes 07 and 7 equal; a run of only zeros becomes empty, the same as
			// a missing run, so 1.0 and 1 tie here.
			String x = (i < pa.length ? pa[i] : "").replaceFirst("^0+", "");
			String y = (i < pb.length ? pb[i] : "").replaceFirst("^0+", "");
			// For digit strings without leading zeros, more digits means a larger value, so 100
			// beats 99 although '1' sorts before '9'.
			if (x.length() != y.length()) {
				return x.length() - y.length();
			}
			int c = x.compareTo(y);
			if (c != 0) {
				return c;
			}
		}
		// When every run ties, the raw strings decide: 1.0 against 1 gives a positive result, and
		// 1.02 against 1.2 a negative one, because '0' sorts before '2'.
		return a.compareTo(b);
	}

	/**
	 * The Class CurrentDeviceInfroRunnable.
	 */
	private class CurrentDeviceInfroRunnable implements Runnable {
		/**
		 * Budget that the invTime argument divides into a poll count.
		 */
		private int sumInv = 120;
		private int invTimes = 0;
		private Handler mHandler;
		private String sn;
		private String url;
		private String oldVersion;

		/** The call back. */
		private ICallBack callBack;

		/**
		 * Instantiates a new current device infro runnable.
		 * 
		 * @param mHandler
		 *            the m handler
		 * @param invTime
		 *            the inv time
		 * @param oldVersion
		 *            the old version
		 * @param sn
		 *            the sn
		 * @param url
		 *            the url
		 * @param callBack
		 *            the call back
		 */
		public CurrentDeviceInfroRunnable(Handler mHandler, int invTime, String oldVersion, String sn, String url,
				ICallBack callBack) {
			super();
			this.mHandler = mHandler;
			this.sn = sn;
			this.url = url;
			this.oldVersion = oldVersion;
			this.callBack = callBack;
			// Integer division: invTime 10 gives 12 polls, 7 gives 17, anything above 120 gives 0,
			// and 0 throws ArithmeticException. Polls stay 10 seconds apart whatever invTime is; a
			// count of 0 becomes -1 on the first run, so the first reply without a newer version
			// already reports failure.
			invTimes = sumInv / invTime;
		}

		/**
		 * Each run counts one poll, asks the cloud for the device's info and schedules the next
		 * run; the reply handler decides whether to stop.
		 */
		@Override
		public void run() {
			invTimes--;
			getDeviceInfoFromCloud(url, sn, new ResponseCallBack<DeviceInfo>() {

				@Override
				public void onResponse(boolean success, DeviceInfo response) {
					if (success && response != null) {
						String newVersion = response.getFwVersion();
						// A positive result means the device reports a strictly newer version than
						// the one recorded before the update, for example 1.2.10 against 1.2.9.
						int s = compareVersions(newVersion, oldVersion);
						if (s > 0) {
							// Cancels the run that was already re-posted below before this reply
							// arrived.
							mHandler.removeCallbacks(mCurrentDeviceInfro);
							callBack.onSuccess("0");
						} else {
							if (invTimes <= 0) {
								mHandler.removeCallbacks(mCurrentDeviceInfro);
								callBack.onFailure();
							}
						}
					} else if (invTimes <= 0) {
						mHandler.removeCallbacks(mCurrentDeviceInfro);
						callBack.onFailure();
					}
				}
			});

			// Re-posted before the reply comes back, so the poll continues even if a reply never
			// arrives; stopping relies on a reply handler, or on the dialog's dismiss listener,
			// removing this pending run.
			mHandler.postDelayed(mCurrentDeviceInfro, 10 * 1000);
		}

	}

	/**
	 * The Class ProgressRunable.
	 */
	private class ProgressRunable implements Runnable {
		/**
		 * The dialog whose setProgress is called each step; it is shown and dismissed by the
		 * caller.
		 */
		private ProgressDialog presDialog;
		private int progress = 0;
		private long xppTime;
		private long invTime;
		private Handler mHandler;

		/**
		 * Instantiates a new progress runable.
		 * 
		 * @param presDialog
		 *            the pres dialog
		 * @param xpTime
		 *            the xp time
		 * @param mHandler
		 *            the m handler
		 */

		public ProgressRunable(ProgressDialog presDialog, int xpTime, Handler mHandler) {
			super();
			this.presDialog = presDialog;
			this.mHandler = mHandler;
			// Minutes become milliseconds in int arithmetic before widening: xpTime 3 gives 180000
			// ms, and 180000 / 99 is 1818 ms between steps, so 99 steps take about three minutes.
			xppTime = xpTime * 60 * 1000;
			invTime = xppTime / 99;
		}

		/**
		 * Advances the bar by one per run, from 1 up to 99, then hands over to the version poller
		 * instead of re-posting itself.
		 */
		@Override
		public void run() {
			progress++;
			presDialog.setProgress(progress);
			// The bar stops at 99 rather than 100; the version poller then reports the result
			// through the ICallBack given to updateProgress.
			if (progress == 99) {
				mHandler.removeCallbacks(mProgressRunable);
				mHandler.post(mCurrentDeviceInfro);
			} else {
				mHandler.postDelayed(mProgressRunable, invTime);
			}
		}
	}

}
