/*
 * A "timeBlock" element that pairs a required dayOfWeek string with an optional timeRange and an
 * optional bitString.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="timeBlock")
public class TimeBlock implements Serializable{

	private static final long serialVersionUID = 7040338039557709047L;
	
	@Element
	private String dayOfWeek;
	
	/**
	 * The field is mTimeRange, but its XML element is named "timeRange"; a block without one still
	 * parses.
	 */
	@Element(name="timeRange",required=false)
	private TimeRange mTimeRange;
	
	@Element(required=false)
	private String bitString;	
	
	public String getDayOfWeek() {
		return dayOfWeek;
	}
	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	public TimeRange getmTimeRange() {
		return mTimeRange;
	}
	public void setmTimeRange(TimeRange mTimeRange) {
		this.mTimeRange = mTimeRange;
	}
	public String getBitString() {
		return bitString;
	}
	public void setBitString(String bitString) {
		this.bitString = bitString;
	}
}
