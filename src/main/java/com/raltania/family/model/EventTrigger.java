/*
 * Maps an eventTrigger element in the urn:skylight namespace that describes one event trigger. It
 * has a required id plus an optional event type, extension, notification settings, HTTP host id
 * and action parameters. The action parameters use the ActionParameter type imported from the
 * schedule package, not the same-named class in this package, so its payload classes come from
 * there. Only id is required on read; every other field stays null when its element or attribute
 * is absent.
 */
package com.raltania.family.model;

import com.raltania.famliy.schedule.mode.ActionParameter;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * EventTriger model class mapping
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "eventTrigger")
public class EventTrigger implements Serializable {

	private static final long serialVersionUID = -5773352668404705865L;
	
	@Attribute( required = false)
	private String version;
	
	@Element
	private String id;
	
	@Element( required = false)
	private String eventType;
	
	@Element( name = "extension",required = false)
	private TriggerExtension extension;
	
	@Element( name = "eventTriggerNotification" ,required = false)
	private EventTriggerNotification eventTriggerNotification;
	
	/**
	 * Written as httpHostId, while the field and its accessors use lower-case httphostid.
	 */
	@Element( name = "httpHostId", required = false )
	private String httphostid;
	
	/**
	 * The element name action_parameter matches the field; the import decides which
	 * ActionParameter class is bound.
	 */
	@Element( name = "action_parameter", required = false)
	private ActionParameter action_parameter;

	
	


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


	public String getEventType() {
		return eventType;
	}


	public void setEventType(String eventType) {
		this.eventType = eventType;
	}


	public TriggerExtension getExtension() {
		return extension;
	}


	public void setExtension(TriggerExtension extension) {
		this.extension = extension;
	}


	public EventTriggerNotification getEventTriggerNotification() {
		return eventTriggerNotification;
	}


	public void setEventTriggerNotification(EventTriggerNotification eventTriggerNotification) {
		this.eventTriggerNotification = eventTriggerNotification;
	}


	public String getHttphostid() {
		return httphostid;
	}


	public void setHttphostid(String httphostid) {
		this.httphostid = httphostid;
	}


	public ActionParameter getAction_parameter() {
		return action_parameter;
	}


	public void setAction_parameter(ActionParameter action_parameter) {
		this.action_parameter = action_parameter;
	}


	
}
