/*
 * Maps one humidity detection setting to a humidityDetection element. The id, inputId and
 * triggerType elements are optional; the enabled flag and the detection threshold are required.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * HumidityDetection
 */
@Root(name = "humidityDetection")
public class HumidityDetection implements Serializable {

    private static final long serialVersionUID = -5195077923651647698L;
    
    @Element(required = false)
    private String id;
    
    
    /**
     * The element is spelled inputId, while the field and its accessors use inputID.
     */
    @Element( name="inputId",required = false)
    private String inputID;
    
    @Element
    private boolean enabled;
    
    
    /**
     * The explicit name gives a lower-case triggerType element, unlike AirQualityDetection, whose
     * capitalised field yields TriggerType.
     */
    @Element( name="triggerType",required = false)
    private String TriggerType;
   
    
    
    /**
     * Required int: a document without it fails to deserialize rather than defaulting to 0.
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
