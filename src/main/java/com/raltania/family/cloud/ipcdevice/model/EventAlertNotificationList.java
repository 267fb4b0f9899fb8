/*
 * Wraps an eventAlertNotificationList element that holds inline entries of the model.cloud
 * EventAlertNotification type, not the same-named class in this package.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "eventAlertNotificationList")
public class EventAlertNotificationList implements Serializable {

	private static final long serialVersionUID = 2105627048479870522L;

	/**
	 * Fully qualified because the simple name EventAlertNotification would resolve to this
	 * package's class. The list is optional and may be null after reading.
	 */
	@ElementList(inline = true, required = false)
	private List<com.raltania.family.model.cloud.EventAlertNotification> eventAlertNotificationList;

	public List<com.raltania.family.model.cloud.EventAlertNotification> getEventAlertNotificationList() {
		return eventAlertNotificationList;
	}

	public void setEventAlertNotificationList(List<com.raltania.family.model.cloud.EventAlertNotification> eventAlertNotificationList) {
		this.eventAlertNotificationList = eventAlertNotificationList;
	}
}
