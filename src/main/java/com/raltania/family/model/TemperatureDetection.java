/*
 * Holds one temperature-detection trigger, including its threshold, and maps it to a
 * temperatureDetection XML element. Unlike the sound trigger, inputId, triggerType and the
 * threshold are all required, so reading fails if any of them is missing.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "temperatureDetection")
public class TemperatureDetection implements Serializable {
	private static final long serialVersionUID = 8360134730405465244L;
	/**
	 * 温度检测的id
	 */
	@Element(required = false)
	private String id;

	/**
	 * 触发器的状态，开启还是关闭
	 */
	@Element
	private boolean enabled;

	/**
	 * Required element: a document without inputId cannot be read into this class.
	 */
	@Element
	private String inputId;

	@Element
	private String triggerType;

	/**
	 * Plain int, so an object built in code rather than read from XML holds 0 here until the
	 * setter is called.
	 */
	@Element
	private int detectionThresholdDegree;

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

	public String getInputId() {
		return inputId;
	}

	/**
	 * Stores into inputId, the same field that getInputId returns, despite the different
	 * capitalisation of the two method names.
	 */
	public void setInputID(String inputId) {
		this.inputId = inputId;
	}

	public String getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(String triggerType) {
		this.triggerType = triggerType;
	}

	public int getDetectionThresholdDegree() {
		return detectionThresholdDegree;
	}

	public void setDetectionThresholdDegree(int detectionThresholdDegree) {
		this.detectionThresholdDegree = detectionThresholdDegree;
	}

}
