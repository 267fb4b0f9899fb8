/*
 * Maps the EventSchedule element in the urn:skylight namespace: a version attribute, four text
 * children and three nested objects. Every part is optional, so unset parts are left out when
 * written, and missing ones stay null when read.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * One schedule on the camera: when it runs (date range and weekly time blocks) and what it does
 * (extensions). Serializable, since the screens pass it as an intent extra.
 */
@Root(name="EventSchedule")
@Namespace(reference = "urn:skylight")
public class EventSchedule implements Serializable{

	private static final long serialVersionUID = 6380533941460735316L;

	/**
	 * version is written as an attribute of the root, not as a child element.
	 */
	@Attribute(required=false)
	private String version;

	@Element(required=false)
	private String id;

	@Element(required=false)
	private String type;

	@Element(required=false)
	private String immediately;

	@Element(required=false)
	private String status;

	/**
	 * Each nested type must be Serializable too, or putting a filled-in schedule into an intent
	 * fails with NotSerializableException.
	 */
	@Element(required=false)
	private DateTimeRange dateTimeRange;

	@Element(required=false)
	private TimeBlockList timeBlockList;

	@Element(required=false)
	private Extensions extensions;

	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Only id, type, status and the time block list have getters.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setImmediately(String immediately) {
		this.immediately = immediately;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setDateTimeRange(DateTimeRange dateTimeRange) {
		this.dateTimeRange = dateTimeRange;
	}
	public TimeBlockList getTimeBlockList() {
		return timeBlockList;
	}
	public void setTimeBlockList(TimeBlockList timeBlockList) {
		this.timeBlockList = timeBlockList;
	}
	public void setExtensions(Extensions extensions) {
		this.extensions = extensions;
	}
}
