/*
 * Maps an EventTriggerNotification element onto a single notificationMethod string.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EventTriggerNotification")
public class EventTriggerNotification implements Serializable {

	private static final long serialVersionUID = -2284931595787822096L;

	/**
	 * This element is required by default, so an entry that lacks notificationMethod fails to
	 * read.
	 */
	@Element
	private String notificationMethod;

	public String getNotificationMethod() {
		return notificationMethod;
	}

	public void setNotificationMethod(String notificationMethod) {
		this.notificationMethod = notificationMethod;
	}
}
