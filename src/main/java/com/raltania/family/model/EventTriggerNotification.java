/*
 * Holds the optional notificationMethod element that EventTrigger nests under
 * eventTriggerNotification. When the element is absent on read, the method string stays null.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * EventTriggerNotification
 */
public class EventTriggerNotification implements Serializable {

	private static final long serialVersionUID = 7066320031483416334L;
	
	@Element( required = false)
	private String notificationMethod;

	public String getNotificationMethod() {
		return notificationMethod;
	}

	public void setNotificationMethod(String notificationMethod) {
		this.notificationMethod = notificationMethod;
	}
	
	
	
}
