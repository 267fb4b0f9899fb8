/*
 * Groups three optional sections of a HistoryEvents element, an EventList, a UserInfoList and a
 * DeviceInfoList, and each section is mapped by its own class.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HistoryEvents")
public class HistoryEvents implements Serializable {

	private static final long serialVersionUID = 4034691096413710583L;

	/**
	 * Any of the three sections may be absent and is then null, so check each one before reading
	 * into it.
	 */
	@Element(name = "EventList", required = false)
	private EventList eventList;

	public EventList getEventList() {
		return eventList;
	}

	public void setEventList(EventList eventList) {
		this.eventList = eventList;
	}

	@Element(name = "UserInfoList", required = false)
	private UserInfoList userInfoList;

	public UserInfoList getUserInfoList() {
		return userInfoList;
	}

	public void setUserInfoList(UserInfoList userInfoList) {
		this.userInfoList = userInfoList;
	}

	/**
	 * Uses the upper-case DeviceInfoList class with DeviceInfo1 entries, not DeviceInfoList1, so
	 * the child element must be named DeviceInfoList.
	 */
	@Element(name = "DeviceInfoList", required = false)
	private DeviceInfoList deviceInfoList;

	public DeviceInfoList getDeviceInfoList() {
		return deviceInfoList;
	}

	public void setDeviceInfoList(DeviceInfoList deviceInfoList) {
		this.deviceInfoList = deviceInfoList;
	}

}
