/*
 * Holds a camera's day/night filter settings: the filter type, a schedule switch flag, and begin
 * and end times as unparsed strings. It has setters only and no XML annotations.
 */
package com.raltania.family.model.psia;

public class DayNightFilter {
	private String dayNightFilterType;// 日夜转换类型
	private boolean switchScheduleEnabled;
	private String beginTime;
	private String endTime;

	public void setDayNightFilterType(String dayNightFilterType) {
		this.dayNightFilterType = dayNightFilterType;
	}

	public void setSwitchScheduleEnabled(boolean switchScheduleEnabled) {
		this.switchScheduleEnabled = switchScheduleEnabled;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
