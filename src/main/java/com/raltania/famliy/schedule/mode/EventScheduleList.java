/*
 * Parses a device's list of schedules in the "urn:skylight" namespace: the EventSchedule entries,
 * an optional version attribute and an optional ResponseStatus.
 */
package com.raltania.famliy.schedule.mode;

import com.raltania.family.response.code.ResponseStatus;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(reference = "urn:skylight")
public class EventScheduleList implements Serializable{

private static final long serialVersionUID = 1113994602486825472L;

	
	/**
	 * Entries appear directly under the root without a wrapper element. The field may be null when
	 * the reply holds none, so check it before iterating.
	 */
	@ElementList(inline = true,required = false)
	private List<EventSchedule> eventScheduleList;
	
	@Attribute(required = false)
	private String version;
	
	/**
	 * Optional here, so a list reply without a status element still parses.
	 */
	@Element(name="ResponseStatus",required = false)
	private ResponseStatus responseStatus;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<EventSchedule> getEventScheduleList() {
		return eventScheduleList;
	}

	public void setEventScheduleList(List<EventSchedule> eventScheduleList) {
		this.eventScheduleList = eventScheduleList;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	
}
