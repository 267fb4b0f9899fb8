/*
 * Maps a list of HttpHostNotification entries placed directly under the root element, with an
 * optional version attribute.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * HttpHostNotificationList
 */
@Root( name = "HttpHostNotificationList ")
public class HttpHostNotificationList implements Serializable {

	private static final long serialVersionUID = -1767348630326266762L;

	@Attribute( required = false )
	private String version;

	/**
	 * Inline list with no wrapper element. The setter stores the given list reference, so later
	 * changes by the caller show through this object.
	 */
	@ElementList(inline = true)
	private List<HttpHostNotification> notifications;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<HttpHostNotification> getNotifications() {
		return notifications;
	}

	public void setNotifications(List<HttpHostNotification> notifications) {
		this.notifications = notifications;
	}

	

}
