/*
 * Holds a begin and end time of day as strings; neither is parsed, so a begin after the end is not
 * caught here. With no @Root, the element takes its holding field's name.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Times of day as "HH:mm:ssZ".
 */
public class TimeRange implements Serializable{

	private static final long serialVersionUID = 2785431209931470527L;

	@Element(required=false)
	private String beginTime;

	@Element(required=false)
	private String endTime;

	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
