/*
 * Simple XML mapping of the notifications document in namespace urn:skylight. Only enable is
 * required; version, the alert list and ResponseStatus may be absent. Thus a document holding just
 * an enable element parses, and the other fields stay null.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.EventAlertNotificationList;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 告警通知数据结构
 * 
 */
@Namespace(reference = "urn:skylight")
@Root(name = "notifications")
public class NotificationAlert implements Serializable {

	private static final long serialVersionUID = -157995112955834399L;

	@Attribute(name = "version", required = false)
	private String version;
	/**
	 * Read from the element text as a boolean; it is the one field every notifications document
	 * must carry.
	 */
	@Element(name = "enable")
	private boolean enable;
	/**
	 * Absent when no alerts are configured; callers must handle null.
	 */
	@Element(name = "eventAlertNotificationList", required = false)
	private EventAlertNotificationList eventAlertNotificationList;

	/**
	 * Optional here, unlike most reply mappings in this package, so a null status cannot be read
	 * as success or failure.
	 */
	@Element(name = "ResponseStatus", required = false)
	private ResponseStatus responseStatus;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public EventAlertNotificationList getEventAlertNotificationList() {
		return eventAlertNotificationList;
	}

	public void setEventAlertNotificationList(
			EventAlertNotificationList eventAlertNotificationList) {
		this.eventAlertNotificationList = eventAlertNotificationList;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
