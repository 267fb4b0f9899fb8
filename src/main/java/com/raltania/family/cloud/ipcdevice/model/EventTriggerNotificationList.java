/*
 * Wraps an EventTriggerNotificationList element whose EventTriggerNotification entries sit
 * directly under the root.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "EventTriggerNotificationList")
public class EventTriggerNotificationList implements Serializable {

	private static final long serialVersionUID = -8317853249985014657L;

	/**
	 * The list is inline and required by default, unlike the optional lists elsewhere in this
	 * package. Each entry must also carry its own notificationMethod.
	 */
	@ElementList(inline = true)
	private List<EventTriggerNotification> eventTriggerNotifications;

	public List<EventTriggerNotification> getEventTriggerNotifications() {
		return eventTriggerNotifications;
	}

	public void setEventTriggerNotifications(List<EventTriggerNotification> eventTriggerNotifications) {
		this.eventTriggerNotifications = eventTriggerNotifications;
	}
}
