/*
 * Collects the optional detection-trigger lists (motion, sound, temperature, humidity, air
 * quality) under one extension XML element. Each list is optional, so a device document may carry
 * any subset; lists absent from the XML stay null and callers must check before use. The getters
 * and setters only pass the references through.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "extension")
public class TriggerExtension implements Serializable {
	private static final long serialVersionUID = 3620992748647238546L;

	/**
	 * XML element names are case-sensitive, so this one must arrive as MotionDetectionList with a
	 * capital M; a lowercase motionDetectionList would be ignored here and the field left null.
	 */
	@Element(name="MotionDetectionList",required = false)
	private MotionDetectionList mdList;
	
	/**
	 * Lowercase element name, unlike the motion and air-quality lists; the field spelling has no
	 * effect on the XML name.
	 */
	@Element(name="soundDetectionList",required = false)
	private SoundDetectionList sdEtectionList;
	
	@Element(name="temperatureDetectionList",required = false)
	private TemperatureDetectionList tDetectionList;
	
	@Element(name="humidityDetectionList",required = false)
	private HumidityDetectionList hDetectionList;
	
	/**
	 * Capitalised like the motion list, so the element must match AirQualityDetectionList exactly.
	 */
	@Element(name="AirQualityDetectionList",required = false)
	private AirQualityDetectionList aDetectionList;

	public MotionDetectionList getMdList() {
		return mdList;
	}

	public void setMdList(MotionDetectionList mdList) {
		this.mdList = mdList;
	}

	public SoundDetectionList getSdEtectionList() {
		return sdEtectionList;
	}

	public void setSdEtectionList(SoundDetectionList sdEtectionList) {
		this.sdEtectionList = sdEtectionList;
	}

	public TemperatureDetectionList gettDetectionList() {
		return tDetectionList;
	}

	public void settDetectionList(TemperatureDetectionList tDetectionList) {
		this.tDetectionList = tDetectionList;
	}

	public HumidityDetectionList gethDetectionList() {
		return hDetectionList;
	}

	public void sethDetectionList(HumidityDetectionList hDetectionList) {
		this.hDetectionList = hDetectionList;
	}

	public AirQualityDetectionList getaDetectionList() {
		return aDetectionList;
	}

	public void setaDetectionList(AirQualityDetectionList aDetectionList) {
		this.aDetectionList = aDetectionList;
	}
	
}
