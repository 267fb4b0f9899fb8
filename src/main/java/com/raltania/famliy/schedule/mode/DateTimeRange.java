/*
 * Holds a schedule's optional begin and end date-times as unparsed strings. With no @Root, its
 * element takes the name of the field holding it, e.g. dateTimeRange.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Date-times as "yyyy-MM-dd'T'HH:mm:ss'Z'".
 */
public class DateTimeRange implements Serializable{

	private static final long serialVersionUID = -8015476932516374163L;

	@Element(required=false)
	private String beginDateTime;

	@Element(required=false)
	private String endDateTime;

	public void setBeginDateTime(String beginDateTime) {
		this.beginDateTime = beginDateTime;
	}
	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}
}
