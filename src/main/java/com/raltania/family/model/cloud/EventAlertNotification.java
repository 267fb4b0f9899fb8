/*
 * Maps an eventAlertNotification XML element, which carries an optional id, an execute flag and an
 * optional detection region list. Its string constants name the event kinds for motion, audio,
 * temperature, humidity and air quality alerts. The constants are static and carry no annotation,
 * so Simple XML does not write them into the element.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.model.DetectionRegionList;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "eventAlertNotification")
public class EventAlertNotification implements Serializable {

    private static final long serialVersionUID = 1868282933223802305L;

    /**
     * The five constants hold the exact event names that code compares against, so their string
     * values must stay as they are.
     */
    public static final String EVENT_MOTIONDETECTION = "MotionDetection";

    public static final String EVENT_AUDIODETECTION = "AudioDetection";

    public static final String EVENT_TEMPDETECTION = "TemperatureAlert";

    public static final String EVENT_HUMIDDETECTION = "HumidityAlert";

    public static final String EVENT_AIRDETECTION = "AirQualityAlert";

    @Element(name = "id", required = false)
    private String id;

    /**
     * Optional primitive, so when the element is absent the flag reads as false.
     */
    @Element(name = "execute", required = false)
    private boolean execute;

    /**
     * The field name is mDetectionRegionList but the XML element is detectionRegionList. Because
     * it is optional, an alert without regions leaves this null.
     */
    @Element(name = "detectionRegionList", required = false)
    private DetectionRegionList mDetectionRegionList;
    

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the execute
     */
    public boolean isExecute() {
        return execute;
    }

    /**
     * @param execute
     *            the execute to set
     */
    public void setExecute(boolean execute) {
        this.execute = execute;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * @return the mDetectionRegionList
     */
    public DetectionRegionList getmDetectionRegionList() {
        return mDetectionRegionList;
    }

    /**
     * @param mDetectionRegionList the mDetectionRegionList to set
     */
    public void setmDetectionRegionList(DetectionRegionList mDetectionRegionList) {
        this.mDetectionRegionList = mDetectionRegionList;
    }

}
