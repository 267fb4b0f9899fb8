/*
 * Maps one EventTrigger element in the urn:skylight namespace to a Serializable bean through
 * Simple XML annotations. It holds six child elements (id, eventId, extension,
 * EventTriggerNotification, httpHostId, action_parameter) and a version attribute. Plain getters
 * and setters hold the state, with no logic beyond field access.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.EventTriggerNotification;
import com.raltania.famliy.schedule.mode.ActionParameter;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 触发条件
 * 
 */
@Namespace(reference = "urn:skylight")
@Root(name = "EventTrigger")
public class EventTrigger  implements Serializable {
	private static final long serialVersionUID = 525518312150724553L;

	/**
	 * No element here sets required = false, so Simple XML treats each one as required by default,
	 * and a document missing any of these six elements fails to read.
	 */
	@Element(name = "id")
	private String id;
	
	@Element(name = "eventId")
	private String eventId;
	
	@Element(name = "extension")
	private TriggerEventId extension;
	
	@Element(name = "EventTriggerNotification")
	private EventTriggerNotification eventTriggerNotification;
	
	@Element(name = "httpHostId")
	private String httpHostId;
	
	@Element(name = "action_parameter")
	private ActionParameter actionParameter;
	
	/**
	 * This attribute is also required, unlike the optional version attributes on the feed and flip
	 * models.
	 */
	@Attribute(name = "version")
	private String version;

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public TriggerEventId getExtension() {
		return extension;
	}

	public void setExtension(TriggerEventId extension) {
		this.extension = extension;
	}

	public EventTriggerNotification getEventTriggerNotification() {
		return eventTriggerNotification;
	}

	public void setEventTriggerNotification(EventTriggerNotification eventTriggerNotification) {
		this.eventTriggerNotification = eventTriggerNotification;
	}

	public String getHttpHostId() {
		return httpHostId;
	}

	public void setHttpHostId(String httpHostId) {
		this.httpHostId = httpHostId;
	}

	public ActionParameter getActionParameter() {
		return actionParameter;
	}
	
	public void setActionParameter(ActionParameter actionParameter) {
		this.actionParameter = actionParameter;
	}

	/**
	 * Static, so it reports the class-wide serialization id rather than any per-object value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
