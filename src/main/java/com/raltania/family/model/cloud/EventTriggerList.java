/*
 * Simple XML bean for an EventTriggerList root element in urn:skylight that carries a required
 * version attribute and a list of EventTrigger entries.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 触发动作列表
 * 
 */
@Namespace(reference = "urn:skylight")
@Root(name = "EventTriggerList")
public class EventTriggerList implements Serializable{

	private static final long serialVersionUID = 5898599879621750730L;
	
	@Attribute(name = "version")
	private String version;

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * The list is not inline, so this name belongs to a wrapping element whose children are the
	 * EventTrigger entries; that element is also required by default.
	 */
	@ElementList(name = "EventTrigger")
	List<EventTrigger> EventTriggerList;

	public List<EventTrigger> getEventTriggerList() {
		return EventTriggerList;
	}
	
	public void setEventTriggerList(List<EventTrigger> eventTriggerList) {
		EventTriggerList = eventTriggerList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
