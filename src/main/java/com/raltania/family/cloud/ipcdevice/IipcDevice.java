/*
 * Declares the contract for a client of a cloud service that covers IPC devices, user accounts,
 * family circles, events, schedules, music files and firmware, together with the request path
 * constants for that service. Every path constant starts with "/sklcloud", either through SKD or
 * written out in full. Paths with %s slots are completed in format-string style, filling the slots
 * in order. Every method except encryptionSessionInfo and updateProgress returns void, takes a url
 * first and delivers its result asynchronously through a ResponseCallBack typed with the response
 * model. Callers supply that url, so nothing in the interface binds a method to a particular
 * constant. encryptionSessionInfo returns a String directly, and updateProgress reports through an
 * ICallBack.
 */
package com.raltania.family.cloud.ipcdevice;

import android.app.ProgressDialog;
import android.os.Handler;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.model.AppAssociateMiscResponse;
import com.raltania.family.cloud.ipcdevice.model.AppDeviceRegist;
import com.raltania.famliy.schedule.mode.AppGetFileList;
import com.raltania.family.cloud.ipcdevice.model.AppNewUser;
import com.raltania.family.cloud.ipcdevice.model.AppNewUserResponse;
import com.raltania.family.cloud.ipcdevice.model.AppQueryDeviceSensor;
import com.raltania.family.cloud.ipcdevice.model.AppQueryProductResponse;
import com.raltania.family.cloud.ipcdevice.model.AppQueryRelatedDevices;
import com.raltania.family.cloud.ipcdevice.model.AppQuerySnDeviceLive;
import com.raltania.family.cloud.ipcdevice.model.AudioFileList;
import com.raltania.family.cloud.ipcdevice.model.AueryP2PInfoResponse;
import com.raltania.family.cloud.ipcdevice.model.DeviceCurrentStatus;
import com.raltania.family.cloud.ipcdevice.model.DeviceInfo;
import com.raltania.family.cloud.ipcdevice.model.DeviceState;
import com.raltania.family.cloud.ipcdevice.model.DevieNameStatus;
import com.raltania.family.cloud.ipcdevice.model.EventAlertLists;
import com.raltania.family.cloud.ipcdevice.model.EventAlertNotificationList;
import com.raltania.family.cloud.ipcdevice.model.EventGifUrl;
import com.raltania.family.cloud.ipcdevice.model.FeedBack;
import com.raltania.family.cloud.ipcdevice.model.FeedsFilterDeviceInfoList;
import com.raltania.family.cloud.ipcdevice.model.Filter;
import com.raltania.family.cloud.ipcdevice.model.FirmwareLatest;
import com.raltania.family.cloud.ipcdevice.model.IsLinkedDevice;
import com.raltania.family.cloud.ipcdevice.model.IsLiveDevice;
import com.raltania.family.cloud.ipcdevice.model.MAppUserLogin;
import com.raltania.family.cloud.ipcdevice.model.MusicPlayStatus;
import com.raltania.family.cloud.ipcdevice.model.Nat;
import com.raltania.family.cloud.ipcdevice.model.Product;
import com.raltania.family.cloud.ipcdevice.model.PushEvent;
import com.raltania.family.cloud.ipcdevice.model.QueryCircleMemberList1;
import com.raltania.family.cloud.ipcdevice.model.QueryFamilyAllDevicesResponse;
import com.raltania.family.cloud.ipcdevice.model.QueryHistoryEventDynamicResponse;
import com.raltania.family.cloud.ipcdevice.model.QueryP2PInfo;
import com.raltania.family.cloud.ipcdevice.model.QuerySeverInfo;
import com.raltania.family.cloud.ipcdevice.model.RequestUrlResponse;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.model.cloud.DeviceKindSet;
import com.raltania.family.cloud.ipcdevice.model.ShareDevicesCircleList;
import com.raltania.family.cloud.ipcdevice.model.UserLoginResponse;
import com.raltania.family.cloud.ipcdevice.model.WechatLinkApp;
import com.raltania.family.http.ICallBack;
import com.raltania.family.model.AppGetSnapshot;
import com.raltania.family.model.EventTriggerList;
import com.raltania.family.model.UpdateFirmwareStatus;
import com.raltania.family.model.camera.AppDeleteFile;
import com.raltania.family.model.camera.MusicPlayCommand;
import com.raltania.family.model.camera.MusicPlayFileList;
import com.raltania.family.model.camera.RequestUrl;
import com.raltania.family.model.camera.UploadSuccessConfirm;
import com.raltania.family.model.cloud.AddFamilyMember;
import com.raltania.family.model.cloud.AddFamilyMemberRequest;
import com.raltania.family.model.cloud.AllDeviceInfo;
import com.raltania.family.model.cloud.AppQueryRelatedDevicesResp;
import com.raltania.family.model.cloud.AppUploadFileReq;
import com.raltania.family.model.cloud.AppUserInfo;
import com.raltania.family.model.cloud.AppUserInfoReq;
import com.raltania.family.model.cloud.AppUserInfoResp;
import com.raltania.family.model.cloud.DeleteCircleMember;
import com.raltania.family.model.cloud.DeviceSettingArgs;
import com.raltania.family.model.cloud.EnableNotificationResponse;
import com.raltania.family.model.cloud.EventAlertNotification;
import com.raltania.family.model.cloud.EventTrigger;
import com.raltania.family.model.cloud.FeedsFilterResp;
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
import com.raltania.family.model.cloud.UpdateFamilyCircle;
import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.EventScheduleList;

import java.util.List;

/**
 * IPC设备接口
 */

public interface IipcDevice {
    /**
     * 版本和前缀
     */
    public static final String VERSION = "1.0";
    /**
     * Prefix shared by the paths below. The server-info, login, register and change-password paths
     * spell "/sklcloud" out literally, so changing SKD alone does not change those four.
     */
    public static final String SKD = "/sklcloud";
    public static final String IV_STRING = "0000000000000000";
    /**
     * 测试地址验证，登录，服务器信息，注册，更改密码等
     */
    public static final String SERVER_INFRO_URL = "/sklcloud/skl-cloud/app/serverInfo";
    /**
     * Written with the literal prefix, so it equals SKD +
     * "/skl-cloud/app/Security/AAA/users/userId" only while SKD stays "/sklcloud".
     */
    public static final String LOGIN_URL = "/sklcloud/skl-cloud/app/Security/AAA/users/userId";
    public static final String USER_REGISTER_URL = "/sklcloud/skl-cloud/app/Security/AAA/users";
    /**
     * Unlike the login and register paths beside it, this path ends in ".app".
     */
    public static final String USER_CHANGEPASSWORD_URL = "/sklcloud/skl-cloud/app/Security/AAA/users/changePw.app";
    /**
     * Built from SKD, so it resolves to the same "/sklcloud/skl-cloud/app/Security/AAA/users" base
     * as the literal paths above.
     */
    public static final String HEART_URL = SKD + "/skl-cloud/app/Security/AAA/users/heartBeat";
    public static final String LOGOUT_URL = SKD + "/skl-cloud/app/Security/AAA/users/loginOut";
    /**
     * The single %s is appended at the end. For example, formatting with "SN01" gives
     * "/sklcloud/skl-cloud/app/Security/AAA/users/deviceLink/remove/SN01".
     */
    public static final String USER_REMOVE_DEV =  SKD + "/skl-cloud/app/Security/AAA/users/deviceLink/remove/%s";
    public static final String RELATION_WECHAT =  SKD + "/skl-cloud/app/Security/AAA/users/wechatLinkApp";
    /**
     * Shares its name with the forgetPassword method. Java keeps fields and methods in separate
     * namespaces, so both compile and a reference resolves by whether it is called.
     */
    public static final String forgetPassword =  SKD + "/skl-cloud/app/Security/AAA/users/forgetPw";
    /**
     * queryRelatedDevices
     */
    public static final String queryRelatedDevices =  SKD + "/skl-cloud/app/queryRelatedDevices";
    /**
     * 事件
     */
    public static final String QUERY_ALL_EVENT_LIST = SKD + "/skl-cloud/app/Security/AAA/users/event";

    /**
     * Equals QUERY_ALL_DEVICE_LIST with "/%s" appended. Formatting with "F1" gives
     * ".../users/family/allMember/F1", and the bare form is ".../users/family/allMember".
     */
    public static final String QUERY_FAMILY_DEVICE_LIST = SKD + "/skl-cloud/app/Security/AAA/users/family/allMember/%s";
    /**
     * One slot at the end. Formatting with "9" gives "/sklcloud/skl-cloud/app/Event/triggers/9".
     */
    public static final String SUBSCRIBE_FIRMWARE_UPDATE_URL = SKD + "/skl-cloud/app/Event/triggers/%s";

    public static final String PUSH_TOKEN_URL = SKD + "/skl-cloud/app/Security/AAA/users/token";//cloud 信令	注册推送到服务器
    /**
     * The slot sits in the middle of the path. Formatting with "SN01" gives
     * ".../app/Custom/fmlExt/device/SN01/System/latestFirmware".
     */
    public static final String LATESTFIRMWARE_UPDATE_REQUEST_URL = SKD + "/skl-cloud/app/Custom/fmlExt/device/%s/System/latestFirmware";
    /**
     * The slot comes right after "/app/", before "Custom". Formatting with "SN01" gives
     * "/sklcloud/skl-cloud/app/SN01/Custom/Music/playList.app".
     */
    public static  final String ACTION_MUSIC_PLAYLIST = SKD + "/skl-cloud/app/%s/Custom/Music/playList.app";
    /**
     * Same slot position as ACTION_MUSIC_PLAYLIST, but this path has no ".app" suffix.
     */
    public static  final String ACTION_MUSIC_PLAY = SKD + "/skl-cloud/app/%s/Custom/Music/play";//播放   暂停  下一首  上一首
    /**
     * Has no slot, so the path is identical for every call.
     */
    public static  final String ACTION_MUSIC_DELETE = SKD + "/skl-cloud/app/file/delete.app";




    /**
     * 绑定设备,ipc设备上线和点击了配对设备
     */

    public static final String ADD_IPC_TO_CLOUD_URL = SKD + "/skl-cloud/app/Security/AAA/users/deviceRegist";
    /**
     * Has no slot, unlike the other "by SN" style paths, so nothing specific is carried in the
     * path.
     */
    public static final String ADD_IPC_BY_SN = SKD + "/skl-cloud/app/Security/AAA/users/deviceAuthorizeBySN";
    public static final String APP_LINK_IPC_CLOUD_URL = SKD + "/skl-cloud/app/Security/AAA/users/deviceLink";
    /**
     * Same string as the setDeviceKind constant. Editing one leaves the other unchanged.
     */
    public static final String APP_SET_CAMARA_KIND_URL = SKD + "/skl-cloud/app/setDeviceKind";
    public static final String INSTALL_IPC_URL = SKD + "/skl-cloud/app/Security/AAA/users/deviceInstall";
    /**
     * Has no slot. The same request path serves every device.
     */
    public static final String GET_ALL_DEVICE_INFORMATION = SKD + "/skl-cloud/app/Security/AAA/users/devicesInfo";


    /**
     * 添加IPC添加确认接口
     */
    public static final String IPC_ADD_CONFIRM_URL = SKD + "/skl-cloud/app/Security/AAA/users/deviceLink/confirm";

    /**
     * 获取IPC列表接口
     */
    public static final String IPC_DEVICES_URL = SKD + "/skl-cloud/app/queryRelatedDevices";

    /**
     * IPC实时传感器信息
     */
    public static final String IPC_DEVICE_SENEOR_URL = SKD + "/skl-cloud/app/queryDevicesSensor/%s";

    /**
     * 删除设备接口
     */
    public static final String REMOVE_DEVICE_LINK = SKD + "/app/Security/AAA/users/%s/removeDeviceLink.app";

    /**
     * The slot falls between "device/" and "/System". Formatting with "SN01" gives
     * "/sklcloud/skl-cloud/app/device/SN01/System/deviceInfo".
     */
    public static final String APPA_GET_DEVICE_INFRO = SKD + "/skl-cloud/app/device/%s/System/deviceInfo";//cloud 信令	获取IPC设备信息


    /*
     * 查询产品信息
     */
    public static final String QUERY_DEVICE_INFRO = SKD + "/skl-cloud/app/queryProductInfo";//cloud 信令	获取cloud产品信息

    /**
     * The slot follows "/app/" directly. Formatting with "SN01" gives
     * ".../app/SN01/PSIA/Streaming/channels/snapshot".
     */
    public static final String SNAP_SHOT_URL = SKD + "/skl-cloud/app/%s/PSIA/Streaming/channels/snapshot";//cloud 信令	获取截屏图片

    /*
      *获取UPNP服务器信息
      */
    public static final String P2P_INFO = SKD + "/skl-cloud/app/queryP2PInfo";

    /*
     * 获取UPNP服务器信息
     * @param deviceId  /加密sn
     *
     */
    public static final String GET_UPNP_SINFRO = SKD + "/skl-cloud/app/queryP2PInfo/%s";



    /**
     * 中转视频
     */
    public static final String RELAY_PLAY_URL =SKD + "/skl-cloud/app/push/streaming/snDevice/%s/live/%s";

    /*
     *  云推送设置开关接口
     *
     * @param deviceId  设备id
     */
    public static final String NOTIFY_URL = SKD + "/skl-cloud/app/device/%s/Notifications";//cloud 信令	获取推送设置


    /*
     *  云推送设置开关接口
     *
     * @param deviceId  设备id
     */
    public static final String NOTIFY_SET_URL = SKD + "/skl-cloud/appremote/%s/Custom/Event/Triggers/notification";//cloud 信令 设置推送开关

    /**
     * One slot after "appremote/". SET_SCHEDULE_BY_CLOUD is this path plus "/%s".
     */
    public static final String ADD_SCHEDULE_BY_CLOUD = SKD + "/skl-cloud/appremote/%s/Custom/fmlExt/Schedule";//cloud 信令 添加日程

    /**
     * The bare form of QUERY_FAMILY_DEVICE_LIST, without the trailing slot.
     */
    public static final String  QUERY_ALL_DEVICE_LIST = SKD + "/skl-cloud/app/Security/AAA/users/family/allMember";

    /**
     * Two slots, filled in argument order. Formatting with "A" and "7" gives
     * ".../appremote/A/Custom/fmlExt/Schedule/7", and swapping the arguments swaps the segments.
     */
    public static final String  SET_SCHEDULE_BY_CLOUD = SKD + "/skl-cloud/appremote/%s/Custom/fmlExt/Schedule/%s";//cloud 信令 更新日程

    /**
     * The slot is followed by ".app". Formatting with "42" gives
     * "/sklcloud/skl-cloud/app/pushInfo/42.app".
     */
    public static final String  PUSH_INFRO_REQUEST_URL = SKD + "/skl-cloud/app/pushInfo/%s.app";//cloud 信令 请求推送消息

    /*
     *下载音乐文件,by cloud
     */
    public static final String GET_IPC_MUSIC_TO_CLOUD_URL = SKD + "/skl-cloud/device/<SN>/Custom/Music/<ID> ";//cloud 信令 //请求cloud 服务器下载音乐

    /**
     * Has no slot. Everything that varies must go outside the path.
     */
    public static final  String DEVICE_FILE_REQUEST = SKD + "/skl-cloud/app/device/file/list.app";//cloud信令 请求获取IPC文件

    /**
     * Same string as QUERY_MUSIC_UPDATE_PATH. The two constants do not track each other if one is
     * edited.
     */
    public static final  String DEVICE_UPDPWN_URL = SKD+ "/skl-cloud/app/device/file/url/request.app";

    /**
     * Same string as QUERY_MUSIC_UPDATE_FINISH.
     */
    public static final  String DEVICE_UPLOAD_SUCCESS = SKD+ "/skl-cloud/app/device/file/upload/success/confirm.app";

    /**
     * Has no "/skl-cloud" segment. Formatting with "E5" gives "/sklcloud/app/event/E5/Delete.app".
     */
    public static final String REQUEST_EVENT_DELELTE = SKD + "/app/event/%s/Delete.app";//os/deviceId

    /**
     * Also lacks "/skl-cloud". Formatting with "E5" gives "/sklcloud/app/event/E5/getGifUrl.app".
     */
    public static final String GET_EVENT_GIF = SKD + "/app/event/%s/getGifUrl.app";//os/eventId

    /**
     * Has no slot and ends in ".app".
     */
    public static final String FEEDBACK_SUBMIT_URL = SKD + "/skl-cloud/app/user/submit/feedback.app";

    /**
     * Has no slot. Compare ACTION_MUSIC_PLAYLIST, which puts a slot before "Custom".
     */
    public static final String QUERY_MUSIC_PLAYLIST =SKD + "/skl-cloud/app/Custom/MusicList.app";

    /**
     * Same string as DEVICE_UPDPWN_URL.
     */
    public static final String QUERY_MUSIC_UPDATE_PATH = SKD+ "/skl-cloud/app/device/file/url/request.app";
    /**
     * Same string as DEVICE_UPLOAD_SUCCESS.
     */
    public static final String QUERY_MUSIC_UPDATE_FINISH = SKD+ "/skl-cloud/app/device/file/upload/success/confirm.app";

    /**
     * Lacks "/skl-cloud". Formatting with "SN01" gives "/sklcloud/app/device/SN01/appQuery.app".
     */
    public static final String QUERY_STATUS_NAME =SKD + "/app/device/%s/appQuery.app";

    /**
     * 查询设备固件
     */
    public static final String FIRMWARE_UPDATE_REQUEST_URL = SKD + "/skl-cloud/app/firmwareUpdate";

    /**
     * 查询固件升级进程
     */
    public static final String GET_UPDATE_PROGRESS = SKD + "/skl-cloud/app/device/%s/System/updateFirmware/status";

    /**
     * 实时状态接口
     */
    public final static String GET_DEVICE_STATE = SKD + "/app/device/system/getDeviceState.app";

    /**
     * 上传接口（上传设备链接状态信息）
     */
    public final static String UPLOAD_DEVICE_STATE = SKD + "/app/device/system/deviceState.app";

    /**
     * Like GET_DEVICE_STATE and UPLOAD_DEVICE_STATE, it resolves directly under "/sklcloud/app"
     * and has no slot.
     */
    public static final String UPLOAD_DEVICE_TIMEZONE = SKD + "/app/device/system/autoDeviceTimeZone.app";

    /**
     * Equals eventTriggerAdd plus "/%s", with two slots. Formatting with "A" and "3" gives
     * ".../appremote/A/Custom/fmlExt/Event/Triggers/3".
     */
    public static final String ADD_EVENT_TRIGGER = SKD + "/skl-cloud/appremote/%s/Custom/fmlExt/Event/Triggers/%s";
    /**
     * One slot between "device/" and "/CurrentStatus".
     */
    public static final String CHECK_CURRENT_DEVICE_STATUS = SKD + "/skl-cloud/app/device/%s/CurrentStatus";
    /**
     * Has no slot. createFamilyCircle receives the circle details as separate arguments instead.
     */
    public static final String CreateCircle = SKD + "/skl-cloud/app/Security/AAA/users/family/create";
    /**
     * Formatting with "SN01" gives ".../app/device/SN01/isLiveDevice".
     */
    public static final String DEVICE_IS_LIVE = SKD + "/skl-cloud/app/device/%s/isLiveDevice";
    /**
     * Its path ends in "ownedByOther", not "Linked". Formatting with "SN01" gives
     * ".../app/device/SN01/ownedByOther".
     */
    public static final String Device_IS_Linked = SKD + "/skl-cloud/app/device/%s/ownedByOther";
    /**
     * Differs from eventTriggerAdd only in the lowercase "triggers" segment.
     */
    public static final String FIND_ALLEVENT_TRIGGER = SKD + "/skl-cloud/appremote/%s/Custom/fmlExt/Event/triggers";
    /**
     * Lacks "/skl-cloud" and has no slot.
     */
    public static final String GET_EVENT_LIST = SKD + "/app/event/eventAlertList.app";
    /**
     * Same string as THREAD_LOGIN_URL.
     */
    public static final String LoginThirdUrl = SKD + "/skl-cloud/app/Security/AAA/users/thirdId";
    /**
     * One slot at the end. Formatting with "mp3" gives "/sklcloud/skl-cloud/app/audio/mp3".
     */
    public static final String MUSIC_FROMCLOUD_URL = SKD + "/skl-cloud/app/audio/%s";
    /**
     * One slot after "appremote/", ending in "deviceRecord/switch".
     */
    public static final String OFFLINE_RECORD_URL = SKD + "/skl-cloud/appremote/%s/PSIA/System/deviceRecord/switch";
    /**
     * Points at "queryCircleMember". The constant named queryCircleMember points instead at
     * "queryMember/%s".
     */
    public static final String QUERY_CIRCLE_MEMBER = SKD + "/skl-cloud/app/Security/AAA/users/family/queryCircleMember";
    /**
     * Ends in "thirdWechat", while LoginThirdUrl and THREAD_LOGIN_URL end in "thirdId".
     */
    public static final String THIRD_LONGIN_URL = SKD + "/skl-cloud/app/Security/AAA/users/thirdWechat";
    public static final String THREAD_LOGIN_URL = SKD + "/skl-cloud/app/Security/AAA/users/thirdId";
    /**
     * Has no slot. The path is a fixed ".../family/add".
     */
    public static final String addCircleMember = SKD + "/skl-cloud/app/Security/AAA/users/family/add";
    /**
     * Has no slot. The path ends in "deleteMember".
     */
    public static final String deleteFamilyCirleMember = SKD + "/skl-cloud/app/Security/AAA/users/family/deleteMember";
    /**
     * The bare form of ADD_EVENT_TRIGGER, with only the device slot.
     */
    public static final String eventTriggerAdd = SKD + "/skl-cloud/appremote/%s/Custom/fmlExt/Event/Triggers";
    /**
     * One slot after "info/". setIconAndNickname uses the fixed ".../info/set" under the same
     * base.
     */
    public static final String getAcountAnddevInfo = SKD + "/skl-cloud/app/Security/AAA/users/info/%s";
    /**
     * Same string as queryIpcInfo.
     */
    public static final String getOrSetDeviceInfo = SKD + "/skl-cloud/appremote/%s/PSIA/System/fmlExt/deviceInfo";
    /**
     * Has no slot.
     */
    public static final String modifyRole = SKD + "/skl-cloud/app/Security/AAA/users/family/modifyRole";
    /**
     * Per-device path with one slot, ending in "notifications/set".
     */
    public static final String notificationChange = SKD + "/skl-cloud/app/device/%s/notifications/set";
    /**
     * Mirrors notificationChange but ends in "notifications/query".
     */
    public static final String notificationQuery = SKD + "/skl-cloud/app/device/%s/notifications/query";
    /**
     * Has no slot, unlike notificationChange and notificationQuery, which carry a slot after
     * "device/".
     */
    public static final String notificationSet = SKD + "/skl-cloud/app/Security/AAA/users/notification";
    /**
     * Equals queryCircleMember without its "/%s" tail.
     */
    public static final String queryAllCircleMember = SKD + "/skl-cloud/app/Security/AAA/users/family/queryMember";
    /**
     * Formatting with "U1" gives ".../family/queryCircle/U1".
     */
    public static final String queryCircle = SKD + "/skl-cloud/app/Security/AAA/users/family/queryCircle/%s";
    /**
     * Formatting with "F1" gives ".../family/queryMember/F1".
     */
    public static final String queryCircleMember = SKD + "/skl-cloud/app/Security/AAA/users/family/queryMember/%s";
    /**
     * Shares the "device/feedsFilter" base with setFeedsFileter and differs only in the last
     * segment.
     */
    public static final String queryFeedsFilter = SKD + "/skl-cloud/app/device/feedsFilter/query";
    /**
     * Same string as getOrSetDeviceInfo.
     */
    public static final String queryIpcInfo = SKD + "/skl-cloud/appremote/%s/PSIA/System/fmlExt/deviceInfo";
    /**
     * Same string as setShareDevice. The slot sits between "family/" and "/shareDevice".
     */
    public static final String queryShareDevice = SKD + "/skl-cloud/app/Security/AAA/users/family/%s/shareDevice";
    public static final String querymemberDevice = SKD + "/skl-cloud/app/Security/AAA/users/family/memberDevice";
    /**
     * Has no slot. The path ends in "family/quit".
     */
    public static final String quiteCircle = SKD + "/skl-cloud/app/Security/AAA/users/family/quit";
    /**
     * Same string as APP_SET_CAMARA_KIND_URL.
     */
    public static final String setDeviceKind = SKD + "/skl-cloud/app/setDeviceKind";
    /**
     * Ends in "set", in contrast to "query" in queryFeedsFilter.
     */
    public static final String setFeedsFileter = SKD + "/skl-cloud/app/device/feedsFilter/set";
    /**
     * Fixed path ".../users/info/set".
     */
    public static final String setIconAndNickname = SKD + "/skl-cloud/app/Security/AAA/users/info/set";
    /**
     * Same string as queryShareDevice.
     */
    public static final String setShareDevice = SKD + "/skl-cloud/app/Security/AAA/users/family/%s/shareDevice";
    /**
     * Has no slot.
     */
    public static final String updateFamilyCirle = SKD + "/skl-cloud/app/Security/AAA/users/family/update";
    /**
     * Uses "user/file" where DEVICE_UPLOAD_SUCCESS uses "device/file". The rest of the path
     * matches.
     */
    public static final String uploadImageVerify = SKD + "/skl-cloud/app/user/file/upload/success/confirm.app";

    /**
     * 请求cloud：生成登录校验码
     *
     * @param url  云服务器地址
     * @param userName 用户名
     * @param password 密码
     */
    void loginOn(String url, String userName, String password, String random, String clientKind, ResponseCallBack<UserLoginResponse> userLoginResponseResponseCallBack);

    /***
     * 请求cloud：生成注册校验码
     *
     * @param url 云服务器地址
     */
    void registerNewUser(String url, AppNewUser appNewUser, ResponseCallBack<AppNewUserResponse> callBack);

    /**
     * 更改用户登录密码,cloud
     *
     * @param url
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    void changeUserPassword(String url, String oldPassword, String newPassword, ResponseCallBack<ResponseStatus> callBack);

    /**
     * 获取IPC设备信息,cloud
     *
     * @param sn
     */
    void getDeviceInfoFromCloud(String url, String sn, ResponseCallBack<DeviceInfo> callBack);

    /**
     * 获取设备实时状态
     *
     * @param url
     * @param sn
     */
    void getDeviceState(String url, String sn, ResponseCallBack<DeviceState> callBack);

    /**
     * 当前连接状态和名字
     *
     * @param url
     * @param sn
     */
    void getDeviceStatusAndName(String url, String sn, ResponseCallBack<DevieNameStatus> callBack);

    /**
     * 当前连接状态upload
     *
     * @param url
     * @param sn
     */
    void reportDeviceState(String url, String sn, String country, String state, ResponseCallBack<ResponseStatus> callBack);

    /**
     * 上传设备时区
     *
     * @param url
     * @param sn
     */
    void reportDeviceTimeZone(String url, String sn, String timeZone, ResponseCallBack<ResponseStatus> callBack);


    /**********************
     * 视频与摄像头绑定
     **************************/
    /**
     * 添加IPC，by cloud
     *
     * @param url
     * @param registIPCtoCloudArg
     */
    void registIPCtoCloud(String url, AppDeviceRegist registIPCtoCloudArg, ResponseCallBack<ResponseStatus> callBack);

    /**
     * app登出，by cloud
     *
     * @param url
     */
    void logOutOn(String url, ResponseCallBack<ResponseStatus> callBack);

    /**
     * 删除IPC列表，by cloud
     *
     * @param sn
     */
    void removeLinkDevices(String url, String sn, ResponseCallBack<ResponseStatus> callBack);


    /**
     * 获取IPC设备列表，by cloud
     *
     * @param url
     */
    void getIPCDevicesList(String url, ResponseCallBack<AppQueryRelatedDevices> callBack);

    /**
     * 绑定IPC，by cloud
     *
     * @param sn
     */
    void appDeviceLink(String url, String sn, int kind, String deviceName, ResponseCallBack<ResponseStatus> callBack);

    /**
     * 添加相机种类，by cloud
     *
     * @param sn
     */
    void setDeviceKind(String url, String sn, int kind, String deviceName, String timeZone, ResponseCallBack<ResponseStatus> callback);

    /**
     * install 设备
     *
     * @param sn
     */
    void inStallLink(String url, String sn, int deviceKind, ResponseCallBack<ResponseStatus> callBack);

    /**
     * 获取推送信息，by cloud
     */
    void getPushInfro(String url, String id, ResponseCallBack<PushEvent> callBack);


    /**
     * 查询IPC设备信息，by cloud
     */
    void queryIpcInfo(String url, String sn, ResponseCallBack<MemberDeviceSetting> callBack);

    /**
     * 设置成员的设备设置，by cloud
     */
    void setMemberDeviceSetting(String url, String sn, String name, boolean isScheduledStandby, boolean isMute, String degree, boolean isImageRotated180degree, String timeZoneNumber, ResponseCallBack<ResponseStatus> callBack);

    /**
     * 请求AssociateInfo，by cloud
     *
     * @param url
     * @param sn  /deviceId
     */
    void getUPNPServiceInfro(String url, String sn, ResponseCallBack<QueryP2PInfo> callBack);

    /**
     * 确认关联IPC，by cloud
     *
     * @param url
     * @param userId
     * @param random
     */
    void addIPcConfirm(String url, String userId, String sn, String random, ResponseCallBack<AppAssociateMiscResponse> callBack);

     /**
      * The url parameter is declared final. That has no effect on callers and does not change
      * the method signature.
      */
     void appThreeNewUser(final String url, String clientKind, String unionID, String accessToken, String random, ResponseCallBack<MAppUserLogin> callBack);

    /**
     * Its callback uses the EventTriggerList from model.cloud. getAllEventTriggers uses the
     * imported com.raltania.family.model.EventTriggerList, so the two callbacks are not
     * interchangeable.
     */
    void queryAllTriggerEvent(String url, String sn, ResponseCallBack<com.raltania.family.model.cloud.EventTriggerList> callBack);

    /**
     * Takes a file name and a service type and answers with a RequestUrlResponse.
     * queryMusicUpdatePath uses RequestUrl for both request and reply.
     */
    void getAppDeviceUPandDownUrl(String url, String sn, String fileName, String serviceType, ResponseCallBack<RequestUrlResponse> callBack);

    /**
     * Its callback carries the EventTrigger from cloud.ipcdevice.model, not the imported
     * model.cloud.EventTrigger.
     */
    void getEventTriggerById(String url, String sn, String eventId, ResponseCallBack<com.raltania.family.cloud.ipcdevice.model.EventTrigger> callBack);

    /**
     * Typed on com.raltania.family.response.code.ResponseStatus, not the imported ResponseStatus.
     * A callback written for one type does not compile for the other.
     */
    void deleteEventTriggerById(String url, String sn, String eventId, ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack);

    /**
     * Takes the EventTrigger from com.raltania.family.model. TriggerEventSet takes the imported
     * model.cloud one, although both supply url, sn, an id and a trigger.
     */
    void setEventTriggers(String url, String sn, String eventId, com.raltania.family.model.EventTrigger eventTrigger, ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack);

    /**
     * Same parameter and callback types as isDeviceLinked, so the two differ only by name.
     */
    void isLinkedDevice(String url, String sn, ResponseCallBack<IsLinkedDevice> callBack);

    /**
     * Also answers with IsLinkedDevice. Callers choose between this and isLinkedDevice by name
     * alone.
     */
    void isDeviceLinked(String url, String sn, ResponseCallBack<IsLinkedDevice> callBack);

    /**
     * Its result type AppGetFileList comes from the famliy.schedule.mode package, not from
     * cloud.ipcdevice.model.
     */
    void appGetDeviceFiles(String url, String sn, String serviceType, ResponseCallBack<AppGetFileList> callBack);

    /**
     * Takes only a url, so nothing device- or user-specific is passed.
     */
    void appGetServerInfo(String url, ResponseCallBack<QuerySeverInfo> callBack);

    /**
     * Takes a videoType as well as sn. RELAY_PLAY_URL has two slots for a path of this shape.
     */
    void getVideoRelayPlayUrl(String url, String sn, String videoType, ResponseCallBack<AppQuerySnDeviceLive> callBack);

    /**
     * Returns an AppGetSnapshot through the callback, not raw image data.
     */
    void getSnapshot(String url, String sn, ResponseCallBack<AppGetSnapshot> callBack);

    /**
     * Takes only a url and answers with the shared ResponseStatus.
     */
    void sendHeartBeat(String url, ResponseCallBack<ResponseStatus> callBack);


    /**
     * The list range is given by pageNo and perPageCount, passed alongside the start and end time.
     */
    void getEventAlertList(String url, String sn, String startTime, String endTime, int pageNo, int perPageCount, ResponseCallBack<EventAlertLists> callBack);

    /**
     * Answers with QueryCircleMemberList. queryCircleAllMember has a near-identical name but
     * answers with QueryCircleMemberList1.
     */
    void queryAllCircleMember(String url, ResponseCallBack<QueryCircleMemberList> callBack);

    /**
     * Sends a single boolean. notificationQuery is the matching read and returns an
     * EnableNotificationResponse.
     */
    void notificationSet(String url, boolean enabled, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes no id beyond the url.
     */
    void notificationQuery(String url, ResponseCallBack<EnableNotificationResponse> callBack);

    /**
     * Takes the whole UpdateFamilyCircle object. createFamilyCircle takes individual fields
     * instead.
     */
    void modifyFamilyCircle(String url, UpdateFamilyCircle familyCircle, ResponseCallBack<ResponseStatus> callBack);


    /**
     * Request and reply are different types: AddFamilyMemberRequest is sent and AddFamilyMember
     * comes back.
     */
    void addCircleMember(String url, AddFamilyMemberRequest addFamilyMember, ResponseCallBack<AddFamilyMember> callBack);

    /**
     * Answers only with a status, so callers must refresh circle data themselves if they need it.
     */
    void quiteFamilyCircle(String url, QuitFamilyCircle quitFamilyCircle, ResponseCallBack<ResponseStatus> callBack);

    /**
     * portraitId is an int here, while loginThird takes portraitId as a String.
     */
    void createFamilyCircle(String url, String userId, String random, String circleName, int portraitId, ResponseCallBack<NewFamilyCircleResponse> callBack);

    /**
     * Takes a DeleteCircleMember object rather than separate ids.
     */
    void deleteCircleMember(String url, DeleteCircleMember deleteCircleMember, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes userId explicitly. queryCircle's constant has a single slot at the end of its path.
     */
    void queryCircle(String url, String userId, ResponseCallBack<QueryCircleList> callBack);

    /**
     * Takes a familyId, whereas queryAllCircleMember takes no id.
     */
    void queryCircleMember(String url, String familyId, ResponseCallBack<QueryCircleMemberList> callBack);//获取圈子的成员

    void modifyCircleRole(String url, ModifyCircleRole modifyCircleRole, ResponseCallBack<ResponseStatus> callBack);//修改成员角色

    /**
     * The sn comes after the share list here, unlike most methods, which take sn right after url.
     */
    void setShareDevice(String url, ShareDevicesCircleList shareDevicesCircleList, String sn, ResponseCallBack<ResponseStatus> callBack);//设置分享

    /**
     * The request object is QueryCircleMemberDevices and the reply is QueryCircleMemberDeviceList.
     */
    void queryMemberDevice(String url, QueryCircleMemberDevices queryCircleMemberDevices, ResponseCallBack<QueryCircleMemberDeviceList> callBack);//获取圈子成员的设备列表

    /**
     * Answers with DeviceSettingArgs. queryIpcInfo answers with MemberDeviceSetting for the same
     * url-plus-sn input.
     */
    void queryMemberDeviceSetting(String url, String sn, ResponseCallBack<DeviceSettingArgs> callBack);//获取圈子的成员的设备的设置

    /**
     * Returns the same QueryFamilyAllDevicesResponse type as queryAllDeviceList, which takes no
     * familyId.
     */
    void queryFamilyDeviceList(String url, String familyId, ResponseCallBack<QueryFamilyAllDevicesResponse> callBack);//获取圈子对应的成员的设备信息

    /**
     * Takes a list of Filter values. The interface sets no limit on the list and does not say how
     * an empty list is treated.
     */
    void queryAllEventList(String url, String userId, List<Filter> filterList, ResponseCallBack<QueryHistoryEventDynamicResponse> callBack);

    /**
     * Takes the same AppNewUser as registerNewUser but answers with UserLoginResponse.
     */
    void threadUserLogin(String url, AppNewUser appNewUser, ResponseCallBack<UserLoginResponse> callBack);

    /**
     * Has no id argument.
     */
    void queryAllDeviceList(String url, ResponseCallBack<QueryFamilyAllDevicesResponse> callBack);//获取所有成员的设备列表

    /**
     * Takes only an email address beyond the url.
     */
    void forgetPassword(String url, String email, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes an eventId and no sn.
     */
    void deleteEvent(String url, String eventId, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes a single id and answers with EventGifUrl.
     */
    void getEventGifUrl(String url, String id, ResponseCallBack<EventGifUrl> callBack);

    /**
     * Request is AppUserInfoReq and reply is AppUserInfoResp.
     */
    void setIconAndNickname(String url, AppUserInfoReq appUserInfoReq, ResponseCallBack<AppUserInfoResp> callBack);

    /**
     * Takes unionId, email and password together in one call.
     */
    void relationWeChat(String url, String unionId, String email, String password, ResponseCallBack<WechatLinkApp> callBack);

    /**
     * Takes the token and a system type string and answers with a plain status.
     */
    void pushTokenToServer(String url, String pushToken, String systemType, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes an AppUploadFileReq and replies only with a status.
     */
    void uploadImageVerify(String url, AppUploadFileReq uploadFileReq, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Reads a NotificationAlert. setCloudNotification writes the same type back.
     */
    void queryNotification(String url, String sn, ResponseCallBack<NotificationAlert> callBack);

    /**
     * Takes the full NotificationAlert object rather than a boolean.
     */
    void setCloudNotification(String url, String sn, NotificationAlert notification, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Overloaded by the EventAlertNotificationList variant below. Passing a bare null as the list
     * matches both, so the call fails to compile without a cast.
     */
    void setNotification(String url, String sn, boolean enable, List<EventAlertNotification> eventAlertNotificationList, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Has no id argument.
     */
    void allDeviceGet(String url, ResponseCallBack<AllDeviceInfo> callBack);

    /**
     * Takes a FeedBack object.
     */
    void submitUserFeedback(String url, FeedBack feedBack, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes sn, serviceType, uuid and fileName in that order. All four are Strings, so swapped
     * arguments still compile.
     */
    void confirmFileUPloadSuccess(String url, String sn, String serviceType, String uuid, String fileName, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Same name and leading parameters as the List-based setNotification. Only the fifth
     * parameter's type selects the overload.
     */
    void setNotification(String url, String sn, boolean enable, EventAlertNotificationList eventAlertNotificationList, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes sn and timeZone as plain Strings.
     */
    void registerIPCbySntoCloud(String url, String sn, String timeZone, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Answers with ShareOwnDevices.
     */
    void queryShareDevice(String url, String sn, ResponseCallBack<ShareOwnDevices> callBack);

    /**
     * Answers with AppQueryRelatedDevicesResp from model.cloud. getIPCDevicesList answers with
     * AppQueryRelatedDevices from cloud.ipcdevice.model.
     */
    void queryRelatedDevices(String url, String userId, String random, ResponseCallBack<AppQueryRelatedDevicesResp> callBack);

    /**
     * Takes userId, sn and random, all as Strings, so their order is not checked by the compiler.
     */
    void queryDeviceInfro(String url, String userId, String sn, String random, ResponseCallBack<AppQueryProductResponse> callBack);

    /**
     * Takes a type string and answers with AudioFileList.
     */
    void getMusicFileFromCloud(String url, String type, ResponseCallBack<AudioFileList> callBack);

    /**
     * Takes only a url and answers with MusicPlayStatus.
     */
    void getMusictoCloud(String url, ResponseCallBack<MusicPlayStatus> callBack);

    /**
     * Creates a schedule from an EventSchedule. setScheduleToIPc adds a scheduleId to target an
     * existing one.
     */
    void addScheduleToIPc(String url, String sn, EventSchedule mEventSchedule, ResponseCallBack<ResponseStatus> callBack);

    /**
     * scheduleId precedes the EventSchedule. Both id arguments are Strings, so sn and scheduleId
     * can be swapped without a compile error.
     */
    void setScheduleToIPc(String url, String sn, String scheduleId, EventSchedule mEventSchedule, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Uses response.code.ResponseStatus, like the other delete-by-id and delete-all calls.
     */
    void deleteScheduleById(String url, String sn, String scheduleId, ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack);

    /**
     * Answers with a single EventSchedule.
     */
    void getScheduleById(String url, String sn, String scheduleId, ResponseCallBack<EventSchedule> callBack);

    /**
     * Answers with an EventScheduleList.
     */
    void getAllSchedule(String url, String sn, ResponseCallBack<EventScheduleList> callBack);

    /**
     * Same callback type as deleteScheduleById but takes no scheduleId.
     */
    void deleteAllSchedule(String url, String sn, ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack);

    /**
     * Uses response.code.ResponseStatus, like deleteEventTriggerById.
     */
    void deleteAllEventTriggers(String url, String sn, ResponseCallBack<com.raltania.family.response.code.ResponseStatus> callBack);

    /**
     * Takes and returns MusicPlayFileList. actionMusicPlayList takes the same type but answers
     * only with a status.
     */
    void queryMusicPlayList(String url, MusicPlayFileList playFileList, ResponseCallBack<MusicPlayFileList> callBack);

    /**
     * Takes an AppDeleteFile and no separate sn.
     */
    void actionMusicDelete(String url, AppDeleteFile deleteFile, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes a MusicPlayCommand and no separate sn.
     */
    void actionMusicPlay(String url, MusicPlayCommand playCommand, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Same input type as queryMusicPlayList, but the reply is only a ResponseStatus.
     */
    void actionMusicPlayList(String url, MusicPlayFileList playFileList, ResponseCallBack<ResponseStatus> callBack);

    /**
     * The argument order here is url then sn, as in most methods on this
     * interface.
     */
    void getAllEventTriggers(String url,String sn,ResponseCallBack<EventTriggerList>callBack);

    /**
     * Also takes url before sn, followed by the trigger id.
     */
    void TriggerEventSet(String url,String sn,String triggerId,EventTrigger eventTrigger,ResponseCallBack<ResponseStatus>callback);

    /**
     * Takes the imported model.cloud.EventTrigger. Unlike TriggerEventSet, it takes no trigger id.
     */
    void triggerEventAdd(String url, String sn,EventTrigger eventTrigger,ResponseCallBack<ResponseStatus>callback);

    /**
     * Takes a FeedsFilterDeviceInfoList. queryFeedsFilter answers with FeedsFilterResp, a
     * different type.
     */
    void setFeedsFilter(String url, FeedsFilterDeviceInfoList DeviceInfoList, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Has no id argument.
     */
    void queryFeedsFilter(String url, ResponseCallBack<FeedsFilterResp> callBack);

    /**
     * Overloads setDeviceKind. The other variant takes separate fields instead of a DeviceKindSet
     * object.
     */
    void setDeviceKind(String url, DeviceKindSet setDeviceKind, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Overloads registIPCtoCloud. The other variant takes a url and an AppDeviceRegist.
     */
    void registIPCtoCloud(String url, String sn, String dateTime, String timezone, String sessionInfo, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Answers with QueryCircleMemberList1, not QueryCircleMemberList.
     */
    void queryCircleAllMember(String url, ResponseCallBack<QueryCircleMemberList1> responseCallBack);

    /**
     * Returns its String synchronously and takes no url or callback, unlike every other method
     * here.
     */
    String encryptionSessionInfo(Product product, Nat nat, String random, String mac);

    /**
     * Takes the firmware version as a String and answers only with a status.
     */
    void RequestFirmwareUpdate(String url, String sn, String firmwareversion, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Answers with UpdateFirmwareStatus.
     */
    void RequestFirmwareUpdateProgress(String url, String sn, ResponseCallBack<UpdateFirmwareStatus> callBack);

    /**
     * Answers with FirmwareLatest.
     */
    void RequestLatestFirmwareUpdate(String url, String sn, ResponseCallBack<FirmwareLatest> callBack);

    /**
     * Takes only an id.
     */
    void deleteSubscribeFirmwareUpdateMessage(String url, String id, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes id, userId, eventType and nMethod, all as Strings in that order.
     */
    void subscribeFirmwareUpdateMessage(String url, String id, String userId, String eventType, String nMethod, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Eight String arguments precede the callback, so argument order is the only safeguard against
     * mix-ups.
     */
    void loginThird(String url, String email,String clientKind, String loginKind, String openID,String accessToken, String portraitId, String random, ResponseCallBack<LoginThirdResp> callBack);

    /**
     * Its callback uses the EventTrigger from cloud.ipcdevice.model, the same type as
     * getEventTriggerById.
     */
    void checkSubscribeFirmwareUpdateMessage(String url, String id, ResponseCallBack<com.raltania.family.cloud.ipcdevice.model.EventTrigger> callBack);

    /**
     * Answers with IsLiveDevice.
     */
    void isLiveDevice(String url, String sn, ResponseCallBack<IsLiveDevice> callBack);

    /**
     * Answers with DeviceCurrentStatus.
     */
    void queryDeviceCurrentStatus(String url, String sn, ResponseCallBack<DeviceCurrentStatus> callBack);

    /**
     * Takes no userId. getAccountInfo returns the same AppUserInfo type for an explicit userId.
     */
    void getAccountAndDevInfo(String url, ResponseCallBack<AppUserInfo> callBack);

    /**
     * Same result type as getAccountAndDevInfo.
     */
    void getAccountInfo(String url, String userId, ResponseCallBack<AppUserInfo> callBack);

    /**
     * Answers with AppQueryDeviceSensor.
     */
    void getDeviceSensor(String url, String sn, ResponseCallBack<AppQueryDeviceSensor> callBack);

    /**
     * The callback is typed on the boxed Boolean, so callers unboxing it should allow for a null
     * result.
     */
    void getOffLineRecordStatus(String url, String sn, ResponseCallBack<Boolean> callBack);

    /**
     * Writes the flag that getOffLineRecordStatus reads, but answers with a ResponseStatus.
     */
    void setOffLineRecordStatus(String url, String sn, boolean enabled, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes sn, userid and random and answers with AueryP2PInfoResponse. getUPNPServiceInfro
     * answers with QueryP2PInfo instead.
     */
    void getP2PInfro(String url, String sn, String userid, String random, ResponseCallBack<AueryP2PInfoResponse> callBack);

    /**
     * Takes an UploadSuccessConfirm and answers with a status.
     */
    void queryMusicUpdateFinish(String url, UploadSuccessConfirm uploadSuccessConfirm, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes and returns a RequestUrl.
     */
    void queryMusicUpdatePath(String url, RequestUrl requestUrl, ResponseCallBack<RequestUrl> callBack);

    /**
     * Same parameter and callback types as removeLinkDevices.
     */
    void removeDeviceLink(String url, String sn, ResponseCallBack<ResponseStatus> callBack);

    /**
     * notification is typed as Object, so the compiler accepts any argument type.
     */
    void triggersNotificationSet(String url, String sn, Object notification, ResponseCallBack<ResponseStatus> callBack);

    /**
     * Takes an Android ProgressDialog and Handler along with xpTime and invTime ints. It reports
     * through an ICallBack, and url comes after sn here, not first.
     */
    void updateProgress(ProgressDialog progressDialog, int xpTime, int invTime, Handler handler, String cdeviceInfro, String sn, String url, ICallBack callBack);
}
