/*
 * Writes an EventTrigger element holding a user, an event type and a nested
 * EventTriggerNotificationList element, all optional.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * A cloud event trigger of a user: which event type notifies by which methods.
 */
@Root(name = "EventTrigger")
@Namespace(reference = "urn:skylight")
public class EventTrigger implements Serializable {

	private static final long serialVersionUID = 3135916979505050509L;

	@Element(required = false)
	private String userId;

	@Element(required = false)
	private String eventType;

	@Element(name = "EventTriggerNotificationList", required = false)
	private EventTriggerNotificationList mEventTriggerNotificationList;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setmEventTriggerNotificationList(EventTriggerNotificationList mEventTriggerNotificationList) {
		this.mEventTriggerNotificationList = mEventTriggerNotificationList;
	}
}
