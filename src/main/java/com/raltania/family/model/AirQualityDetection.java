/*
 * Maps one air quality detection setting to and from an AirQualityDetection XML element: an id, an
 * enabled flag, an input id, a trigger type and a numeric detection threshold, all required on
 * read.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * AirQualityDetection
 */
@Root( name = "AirQualityDetection")
public class AirQualityDetection implements Serializable{

	private static final long serialVersionUID = -3230858270728426453L;

	@Element
	private String id;
	
	@Element
	private boolean enabled;
	
	@Element
	private String inputID;

	/**
	 * The field name is capitalised, so its element is named TriggerType; renaming the field
	 * changes the XML name.
	 */
	@Element
	private String TriggerType;

	/**
	 * Primitive int, so an object whose threshold was never set writes 0.
	 */
	@Element
	private int detectionThreshold;


	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public String getInputID() {
		return inputID;
	}

	public void setInputID(String inputID) {
		this.inputID = inputID;
	}

	public String getTriggerType() {
		return TriggerType;
	}

	public void setTriggerType(String triggerType) {
		TriggerType = triggerType;
	}

	public int getDetectionThreshold() {
		return detectionThreshold;
	}

	public void setDetectionThreshold(int detectionThreshold) {
		this.detectionThreshold = detectionThreshold;
	}
	
	
	
}
