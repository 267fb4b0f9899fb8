/*
 * Holds a schedule's weekly time blocks in one list. With no @Root, its element takes the name of
 * the holding field.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class TimeBlockList implements Serializable{

	private static final long serialVersionUID = -2470969651036733806L;

	/**
	 * Each timeBlock sits directly under timeBlockList.
	 */
	@ElementList(inline=true,required=false)
	private List<TimeBlock> timeBlocks;

	/**
	 * May be null when no timeBlock entries were read.
	 */
	public List<TimeBlock> getTimeBlocks() {
		return timeBlocks;
	}
	public void setTimeBlocks(List<TimeBlock> timeBlocks) {
		this.timeBlocks = timeBlocks;
	}
}
