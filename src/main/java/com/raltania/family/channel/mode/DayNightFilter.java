/*
 * Holds the day/night filter setting of a video input: a required filter type element plus
 * optional schedule fields, all kept as strings.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class DayNightFilter implements Serializable {
    private static final long serialVersionUID = -2676277239469797209L;
    @Element
    private String dayNightFilterType;


    /**
     * beginTime, endTime and switchScheduleEnabled are plain text with no format check, so time
     * parsing and comparison fall to callers; each stays null when its element is missing and is
     * then left out on write.
     */
    @Element(required = false)
    private String beginTime;

    @Element(required = false)
    private String switchScheduleEnabled;


    @Element(required = false)
    private String endTime;

    public String getDayNightFilterType() {
        return dayNightFilterType;
    }

    public void setDayNightFilterType(String dayNightFilterType) {
        this.dayNightFilterType = dayNightFilterType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getSwitchScheduleEnabled() {
        return switchScheduleEnabled;
    }

    public void setSwitchScheduleEnabled(String switchScheduleEnabled) {
        this.switchScheduleEnabled = switchScheduleEnabled;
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
