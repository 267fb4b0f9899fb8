/*
 * Declares the contract for remote calls to an IPC camera and its cloud service, covering firmware
 * upgrade, snapshots, time, LEDs, sound and music, passwords, mirroring, event alerts,
 * notification hosts, triggers, schedules, DPTZ and device info. Each method takes a request url
 * plus identifiers or a model object, returns void, and hands its typed result to a
 * ResponseCallBack. updateProgress is the exception: it takes dialog, timing and Handler arguments
 * and reports through an ICallBack. The constants are path templates whose %s slots are filled
 * with String.format before a call.
 */
package com.raltania.family.general;

import android.app.ProgressDialog;
import android.os.Handler;

import com.raltania.android.net.http.ResponseCallBack;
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
import com.raltania.family.model.LEDStatus;
import com.raltania.family.model.MusicFile;
import com.raltania.family.model.MusicPlayCommand;
import com.raltania.family.model.MusicPlayStatus;
import com.raltania.family.model.Time;
import com.raltania.family.model.UpdateFirmwareStatus;
import com.raltania.family.model.cloud.FlipHorizontal;
import com.raltania.family.model.cloud.ScheduleEvent;
import com.raltania.family.response.code.ResponseStatus;

import java.io.InputStream;

public interface IGeneral {
	
	/**
	 * Template with one %s slot; it has no counterpart among the method signatures here, so which
	 * argument fills it is up to the caller.
	 */
	public static final String PREFIX_URL = "/sklcloud/skl-cloud/appremote/%s";
	
	/**
	 * Filled with a channel id, e.g. String.format(GET_IPC_SNAP, "1") gives
	 * /PSIA/Streaming/channels/1/picture.
	 */
	public static final String GET_IPC_SNAP = "/PSIA/Streaming/channels/%s/picture";
	/**
	 * Takes a device serial in its %s slot, matching the sn parameter of requestUPdateFirmware.
	 */
	public static final String UPDATE_FIRMWARE_URL = "/device/%s/System/updateFirmware";
	public static final String UPDATE_FIRMWARE_PROGRESS = "/device/%s/system/updateFirmware/status";
	/**
	 * Fixed path with no slot, so it is used without formatting.
	 */
	public static final String GET_SYSTEM_TIME = "/psia/system/time";
	public static final String GET_ALL_LEDS = "/PSIA/System/IO/outputs";
	/**
	 * Single-output form of GET_ALL_LEDS, with the output id in the slot.
	 */
	public static final String GET_LED_BYID = "/PSIA/System/IO/outputs/%s";
	public static final String SET_LED_URL = "/PSIA/System/IO/outputs/%s/trigger";
	/**
	 * Holds the same text as SET_LED_URL, so for a given id both resolve to the same trigger path.
	 */
	public static final String RTSP_SOUND_URL = "/PSIA/System/IO/outputs/%s/trigger";
	public static final String MISUC_STATUS_URL = "/Custom/Music";
	/**
	 * Slot holds a music id, matching the id arguments of musicPlayCommand and deleteMusicFile.
	 */
	public static final String MISUC_STATUS_CONTROL_URL = "/Music/%s";
	/**
	 * Slot holds the user id passed to updateIPcPassward.
	 */
	public static final String UPDATE_PASSWARD_URL= "/PSIA/Security/AAA/users/%s";
	public static final String GET_IP_ADDRESS_URL = "/PSIA/System/Network/interfaces/%s/ipAddress";
	public static final String FLIPHORIZONTAL = "/PSIA/Streaming/channels/%s/FlipHorizontal";
	public static final String STORY_STATUS_URL = "/Custom/story/%s";
	/**
	 * Slot holds one log entry id; EVENT_ALERT_ALL_URL is the same path without it.
	 */
	public static final String EVENT_ALERT_URL = "/Custom/fmlExt/Event/Log/%s";
	public static final String EVENT_NOTIFY_URL = "/Custom/fmlExt/Event/notification/httpHost";
	/**
	 * Per-entry form of EVENT_NOTIFY_URL, used for get, set and delete by id.
	 */
	public static final String SET_EVENT_NOTIFY_URL = "/Custom/fmlExt/Event/notification/httpHost/%s";
	public static final String EVENT_ALERT_ALL_URL = "/Custom/fmlExt/Event/Log";
	public static final String EVENT_TRIGER_URL ="/Custom/fmlExt/Event/Triggers";
	/**
	 * Per-trigger form of EVENT_TRIGER_URL.
	 */
	public static final String PUT_EVENT_TRIGER = "/Custom/fmlExt/Event/Triggers/%s" ;
	public static final String SCHEDULE_SINGLE = "/Custom/fmlExt/schedule/%s";
	public static final String LED_STATUS_GET = "/PSIA/System/IO/outputs/LEDswitch";
	/**
	 * The slot is a query value rather than a path segment, e.g. "on" yields
	 * ...LEDswitch?switch=on; the boolean given to switchLEDLight has to be turned into that text
	 * first.
	 */
	public static final String SWITCH_LED_URL = "/PSIA/System/IO/outputs/LEDswitch?switch=%s";
	public static final String DPTZ_IPC_URL = "/Custom/fmlExt/DPTZ";
	/**
	 * Cloud-side DPTZ path with a device serial slot, paired with setDPTZtoCloud which alone takes
	 * an sn; DPTZ_IPC_URL is the direct form with no slot.
	 */
	public static final String DPTZ_IPC_CLOUD = "/sky-cloud/device/%s/Custom/fmlExt/DPTZ";
	public static final String GET_DEVICEINFO_URL = "/device/%s/System/deviceInfo";
	/**
	 * Fixed path with no slot.
	 */
	public static final String GET_SENSORS_URL = "/skl-cloud/device/heartBeat";

	/**
	 *  升级IPC
	 * @param url 
	 * @param sn 
	 * @param firmwareDownload
	 * @param responseCallBack
	 */
	public void requestUPdateFirmware(String url,String sn,FirmwareDownload firmwareDownload,ResponseCallBack<ResponseStatus> responseCallBack);
    
	/**
	 * 升级进度[轮询机制]
	 * @param progressDialog
	 * @param xpTime
	 * @param invTime
	 * @param handler
	 * @param cdeviceInfro 
	 * @param sn
	 * @param url
	 * @param iCallBack
	 */
	public void updateProgress(ProgressDialog progressDialog,int xpTime,int invTime,final Handler handler,String cdeviceInfro,String sn,String url,ICallBack iCallBack);
   
	
	/**
	 * Single status query delivered as UpdateFirmwareStatus; unlike updateProgress it takes no
	 * timing arguments, so any repetition is up to the caller.
	 */
	public void getUPdateFirmwareStatus(String url,String sn,ResponseCallBack<UpdateFirmwareStatus> responseCallBack);
    /**
     * 对ipc进行抓拍
     * @param url 
     */	
	public void doSnap(String url,ResponseCallBack<AppGetSnapshot> responseCallBack);
	
	/**
	 * 抓拍
	 * @param url
	 * @param channelId
	 * @param responseCallBack
	 */
	public void doSnap(String url,String channelId,ResponseCallBack<InputStream> responseCallBack);
    
	/**
	 * 获取ipc系统时间
	 * @param url
	 * @param responseCallBack
	 */
	public void getSystemTime(String url,ResponseCallBack<Time> responseCallBack);
   
	/**
	 * 获取所有的灯光
	 * @param url
	 * @param responseCallBack
	 */
	public void getAllLedLights(String url,ResponseCallBack<IOOutputPortList> responseCallBack);
	/**
	 * 根据ID获取
	 * @param url
	 * @param responseCallBack
	 */
	public void getLedLightById(String url,String id,ResponseCallBack<IOOutputPort> responseCallBack);
	
	/**
	 * 设置灯光
	 * @param url
	 */
	public void setLEDLight(String url,String id,IOPortData ioPortData,ResponseCallBack<ResponseStatus> responseCallBack);
	/**
	 * 设置音频
	 * @param url
	 * @param id
	 * @param responseCallBack
	 */
	public void switchRtspSound(String url,String id,IOPortData ioPortData,ResponseCallBack<ResponseStatus> responseCallBack);
    /**
     * 获取音频状态
     * @param url
     * @param responseCallBack
     */
	public void getDingSoundState(String url,String id,ResponseCallBack<IOPortData> responseCallBack);
    /**
     * 获取所有的音频列表
     * @param url
     * @param responseCallBack
     */
	public void getMusicsPlayStatus(String url,ResponseCallBack<MusicPlayStatus> responseCallBack);
    /**
     * 控制音乐
     * @param url
     * @param id
     * @param musicPlayCommand
     * @param responseCallBack
     */
	public void musicPlayCommand(String url,String id,MusicPlayCommand musicPlayCommand,ResponseCallBack<ResponseStatus> responseCallBack);
    /**
     * 删除ipc上的音乐
     * @param url
     * @param musicId
     * @param responseCallBack
     */
	public void deleteMusicFile(String url,String musicId,ResponseCallBack<ResponseStatus> responseCallBack);
    
	/**
	 * 添加音乐
	 * @param url
	 * @param musicFile
	 * @param id
	 * @param responseCallBack
	 */
	public void addMusicFile(String url,MusicFile musicFile,String id,ResponseCallBack<ResponseStatus> responseCallBack);

   
	/**
	 * 修改ipc之间的之间的密码
	 * @param url
	 * @param userId
	 * @param password
	 * @param responsecallBack
	 */
	public void updateIPcPassward(String url,String userId,String password,ResponseCallBack<ResponseStatus> responsecallBack);
	
	
	
	/**
	 * 获取ipc当前网络的ip地址
	 * @param url
	 * @param id
	 * @param responsecallBack
	 */
	public void getIPCiPAddress(String url,String id,ResponseCallBack<String> responsecallBack);
    /**
     * 获取ipc 镜像
     * @param url
     * @param sn
     * @param responsecallBack
     */
	public void getFlipHorizontal(String url,String sn,String id,ResponseCallBack<FlipHorizontal> responsecallBack);
    /**
     * 设置ipc镜像
     * @param url
     * @param sn
     * @param responsecallBack
     */
	public void setFlipHorizontal(String url,String sn,String id,FlipHorizontal flipHorizontal,ResponseCallBack<ResponseStatus> responsecallBack);
    /**
     * 删除故事文件
     * @param url
     * @param fileName
     * @param responsecallBack
     */
	public void deleteStoryFileFromIPC(String url,String fileName,ResponseCallBack<ResponseStatus> responsecallBack);
	
	/**
	 * Fetches every event log entry as one EventAlertList.
	 */
	public void getAllEventAlerts(String url,ResponseCallBack<EventAlertList> responsecallBack);
	
	/**
	 * Looks up one event log entry by id and reports it as an EventAlert.
	 */
	public void checkSdcardEventState(String url,String id,ResponseCallBack<EventAlert> responseCallBack);
	/**
	 * 添加事件通知服务器
	 * @param url
	 * @param notification
	 */
	public void addEventNotification(String url,HttpHostNotification notification,ResponseCallBack<ResponseStatus> responsecallBack);
	/**
	 * 获取事件通知服务器列表
	 * @param url
	 */
	public void getAllEventNotifications(String url,ResponseCallBack<HttpHostNotificationList> responsecallBack);
	/**
	 * 删除所有的事件通知服务器
	 * @param url
	 */
	public void deleteAllEventNotifications(String url,ResponseCallBack<ResponseStatus> responsecallBack);
	/**
	 * 根据id删除事件通地服务器
	 * @param url
	 */
	public void deleteEventNotificationById(String url,String id,ResponseCallBack<ResponseStatus> responsecallBack);
	
	/**
	 * 根据id获取某条事件通知服务器
	 * @param url
	 */
	public void getEventNotificationById(String url,String id,ResponseCallBack<HttpHostNotification> responsecallBack);
	
	/**
	 * Replaces the notification host with the given id by the supplied HttpHostNotification.
	 */
	public void setEventNotification(String url,String id,HttpHostNotification notification,ResponseCallBack<ResponseStatus> responsecallBack);
	
	/**
	 * Trigger calls mirror the notification-host group: add, list all, delete all, delete by id,
	 * get by id and set by id.
	 */
	public void addEventTrigger(String url,EventTrigger eventTrigger,ResponseCallBack<ResponseStatus> responsecallBack);
	
	public void getAllEventTriggers(String url,ResponseCallBack<EventTriggerList> responsecallBack);
	
	public void deleteAllEventTriggers(String url,ResponseCallBack<ResponseStatus> responsecallBack);
	
	public void deleteEventTriggerById(String url,String id,ResponseCallBack<ResponseStatus> responsecallBack);
	
	public void getEventTriggerById(String url,String id,ResponseCallBack<EventTrigger> responsecallBack);
	
	public void setEventTrigger(String url,String id,EventTrigger eventTrigger,ResponseCallBack<ResponseStatus> responsecallBack);
	
	/**
	 * Schedule calls take both a device serial and a schedule id.
	 */
	public void setSchedule(String url,String sn,String id,ScheduleEvent scheduleEvent,ResponseCallBack<ResponseStatus> responseCallBack);
	
	public void getScheduleSingle(String url,String sn,String id,ResponseCallBack<ScheduleEvent> responseCallBack);
	
     /**
      * Reads the LED switch state as LEDStatus.
      */
     public void getLEDStatus(String url,ResponseCallBack<LEDStatus> responseCallBack);
     
     /**
      * A boolean rather than a port id selects the target state.
      */
     public void switchLEDLight(String url,boolean isON,ResponseCallBack<ResponseStatus> responseCallBack);
     
     /**
      * Sends DPTZ data straight to the IPC; the cloud form below also needs the device serial.
      */
     public void setDPTZtoIPC(String url,DPTZdata dptZdata,ResponseCallBack<ResponseStatus> responseCallBack);
     
     public void setDPTZtoCloud(String url,String sn,DPTZdata dptZdata,ResponseCallBack<ResponseStatus> responseCallBack);
     
     /**
      * Argument order is sn then url, the reverse of the other sn-taking methods, so positional
      * callers must not swap them.
      */
     public void getIPcDeviceInfro(String sn,String url,ResponseCallBack<DeviceInfo> responseCallBack);
	
}
