/*
 * Carries one event read from an event element: its id, event id, time and device serial. All are
 * optional, so an absent element leaves that field null. picType has no XML annotation; only the
 * caller sets it through setPicType and reads it through getPicType.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One event alert. picType is the screen's own mark of how its picture loaded, not sent.
 */
@Root(name = "event")
public class NEvent implements Serializable {

	private static final long serialVersionUID = 5795567258192825564L;

	@Element(required = false)
	private String id;

	@Element(required = false)
	private String eventId;

	@Element(required = false)
	private String dateTime;

	/**
	 * Mapped to the upper-case SN element, not to sn.
	 */
	@Element(name = "SN", required = false)
	private String sn;

	private int picType;

	public String getId() {
		return id;
	}

	public String getEventId() {
		return eventId;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getSn() {
		return sn;
	}

	public int getPicType() {
		return picType;
	}

	public void setPicType(int picType) {
		this.picType = picType;
	}
}
