/*
 * Maps an eventAlertList reply onto three optional parts: a version attribute, a ResponseStatus
 * and a list of NEvent entries. Version has no accessors, so it is filled only when a document is
 * read.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "eventAlertList")
public class EventAlertLists implements Serializable {

	private static final long serialVersionUID = -3205996502914701198L;

	@Attribute(required = false)
	private String version;

	@Element(name = "ResponseStatus", required = false)
	private ResponseStatus responseStatus;

	/**
	 * Not inline: entries are nested inside a wrapper element named after the field, eventList,
	 * and each one is an event element. The list may be null when absent.
	 */
	@ElementList(entry = "event", required = false)
	private ArrayList<NEvent> eventList;

	public ArrayList<NEvent> getEventList() {
		return eventList;
	}

	public void setEventList(ArrayList<NEvent> eventList) {
		this.eventList = eventList;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

}
