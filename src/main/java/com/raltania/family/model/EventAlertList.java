/*
 * Maps an EventAlertList element in the urn:skylight namespace: an optional version attribute and
 * EventAlert entries listed directly under the root.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * EventAlertList mode mapping
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "EventAlertList")
public class EventAlertList implements Serializable{

	private static final long serialVersionUID = -2701187295755906815L;
	

	//(attribute)
	@Attribute( required = false)
	private String version;


	/**
	 * Inline list, so each EventAlert element sits directly under EventAlertList with no wrapper.
	 * The getter returns the stored list itself, so changes made through it alter this object.
	 */
	@ElementList(inline = true )
	private List<EventAlert> eventAlertlist;


	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<EventAlert> getEventAlertlist() {
		return eventAlertlist;
	}

	public void setEventAlertlist(List<EventAlert> eventAlertlist) {
		this.eventAlertlist = eventAlertlist;
	}
	
	
}
