/*
 * Maps a Sensors XML element with a temperature and a humidity reading, both required text, and an
 * optional air quality reading.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Element;

@Element(name = "Sensors")
public class DeviceSensors implements Serializable {

    private static final long serialVersionUID = 670890590389379570L;

    @Element(name = "temperature")
    private String temperature;
    
    @Element(name = "humidity")
    private String humidity;
    
    /**
     * Optional, so readings without air quality leave this null.
     */
    @Element(name = "airQuality", required = false)
    private String airQuality;
}
