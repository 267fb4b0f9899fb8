/*
 * Declares the schedule and file-list operations a device client offers, together with the path
 * templates used to build their URLs. Each operation takes the device base URL and returns
 * nothing. Its outcome arrives later through the supplied ResponseCallBack. Each path is appended
 * to the base URL with String.format, which fills each %s in order.
 */
package com.raltania.famliy.schedule;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.famliy.schedule.mode.AppGetFileList;
import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.EventScheduleList;

public interface ISchedule {
	//新增删除添加定时规划
	final static String SCHEDULE_URL = "/Custom/fmlExt/Schedule";
	/**
	 * The single %s takes either a schedule type such as "remind" (in the add and list calls) or
	 * an event id (in the get and update calls). Both produce the same shape, e.g.
	 * "/Custom/fmlExt/Schedule/remind".
	 */
	final static String SET_SCHEDULE_URL = SCHEDULE_URL+"/%s";
	/**
	 * Filled with the type first and then the event id, so "story" and "7" give
	 * "/Custom/fmlExt/Schedule/story/7".
	 */
	final static String DELETE_SCHEDULE_URL = SCHEDULE_URL+"/%s/%s";
	final static String SCHEDULE_FILELIST = "/Custom/fmlExt/filelist/%s";
	
	/**
	 * GET http://<host_device>/Custom/fmlExt/Schedule/<event_id>
	 * 
	 * <host_device> :ip地址
	 * <event_id>:事件id
	 * */
	void findEventScheduleById(String deviceurl,String eventId,ResponseCallBack<EventSchedule> m);
	/**
	 * DELETE http://<host_device>/Custom/fmlExt/Schedule
	 * 
	 * <host_device> :ip地址
	 * */
	void deleteAllEventSchedule(String deviceurl,ResponseCallBack<ResponseStatus> m);
	
	/**
	 * DELETE http://<host_device>/Custom/fmlExt/Schedule/<type>/<event_id>
	 * 
	 *<host_device> :ip地址
	 *<event_id>:事件id
	 */
	void deleteEventScheduleById(String deviceurl,String type,String eventId,ResponseCallBack<ResponseStatus> m);
	
	/**
	 * GET http://<host_device>/Custom/fmlExt/Schedule[/remind|/story|/record]
	 * 
	 * <host_device> :ip地址
	 * */
	void findAllEventSchedule(String deviceurl,String type,ResponseCallBack<EventScheduleList> m);
	
	/**
	 * <POST> http://<hostdevice>/Custom/fmlExt/Schedule/type
	 * 
	 * <host_device> :ip地址
	 * type:[record|remind|story]
	 * */
	void addScheduleToIPc(String deviceurl,EventSchedule m,String Type,ResponseCallBack<ResponseStatus> callback);
	
	/**
	 * <Put> http://<hostdevice>/Custom/fmlExt/Schedule/<events_id>
	 * 
	 * <host_device> :ip地址
	 * <eventId> 事件id
	 * */
	void setScheduleToIPc(String deviceurl,EventSchedule m,String eventId,ResponseCallBack<ResponseStatus> callback);
	
	/**
	 * GET http://<host_device>/Custom/fmlExt/filelist/<category>
	 * 
	 * <host_device> :ip地址
	 * <category>:文件类型
	 * */
	void getScheduleMusicFileList(String devicerul,String category,ResponseCallBack<AppGetFileList> m);
}
