/*
 * Maps an XML trigger-event fragment, through Simple XML annotations, into three optional lists of
 * temperature, humidity and sound detection entries. Each nested entry type has the same trigger
 * type, input id, enabled flag and id, plus one threshold whose element name differs by kind.
 * Thresholds are kept as raw strings, so any numeric parsing is left to the caller. Every type is
 * Serializable with a fixed serialVersionUID, so stored instances stay readable only while those
 * constants and the field layout are kept.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class TriggerEventId implements Serializable 
{
	/**
	 * Changing this value makes objects serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = -8317853240085014657L;
	/**
	 * All three lists are optional: when a list element is missing from the XML, the field stays
	 * null rather than empty, so callers must null-check each getter.
	 */
	@ElementList(name = "TemperatureDetectionList",required=false)
	private List<TemperatureDetection> temperatureDetectionList;
	@ElementList(name = "HumidityDetectionList",required=false)
	private List<HumidityDetection> humidityDetectionList;
	@ElementList(name = "SoundDetectionList",required=false)
	private List<SoundDetection> soundDetectionList;
	public List<TemperatureDetection> getTemperatureDetectionList() {
		return temperatureDetectionList;
	}
	public void setTemperatureDetectionList(
			List<TemperatureDetection> temperatureDetectionList) {
		this.temperatureDetectionList = temperatureDetectionList;
	}
	public List<HumidityDetection> getHumidityDetectionList() {
		return humidityDetectionList;
	}
	public void setHumidityDetectionList(
			List<HumidityDetection> humidityDetectionList) {
		this.humidityDetectionList = humidityDetectionList;
	}
	public List<SoundDetection> getSoundDetectionList() {
		return soundDetectionList;
	}
	public void setSoundDetectionList(List<SoundDetection> soundDetectionList) {
		this.soundDetectionList = soundDetectionList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public static class HumidityDetection implements Serializable
	{
		private static final long serialVersionUID = -8317853244585014657L;
		/**
		 * The threshold text is stored exactly as read, with no range or unit check.
		 */
		@Element(name = "detectionThreshold")
		private String detectionThreshold;
		/**
		 * The capitalized field name matches the XML element. The setter assigns it without this.,
		 * which works because the parameter name differs in case.
		 */
		@Element(name = "TriggerType")
		private String TriggerType;
		@Element(name = "inputID")
		private String inputID;
		@Element(name = "enabled")
		private boolean enabled;
		@Element(name = "id")
		private String id;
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
		public String getDetectionThreshold() {
			return detectionThreshold;
		}
		public void setDetectionThreshold(String detectionThreshold) {
			this.detectionThreshold = detectionThreshold;
		}
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
	}
	
	/**
	 * Sound trigger with the same shape as the humidity entry; only the threshold element is named
	 * differently, as detectionThresholdDB.
	 */
	public static class SoundDetection implements Serializable
	{
		private static final long serialVersionUID = -8317853240058014657L;
		@Element(name = "detectionThresholdDB")
		private String detectionThresholdDB;
		@Element(name = "TriggerType")
		private String TriggerType;
		@Element(name = "inputID")
		private String inputID;
		@Element(name = "enabled")
		private boolean enabled;
		@Element(name = "id")
		private String id;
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
		public String getDetectionThresholdDB() {
			return detectionThresholdDB;
		}
		public void setDetectionThresholdDB(String detectionThresholdDB) {
			this.detectionThresholdDB = detectionThresholdDB;
		}
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
	}
	/**
	 * Temperature trigger, again differing only in its detectionThresholdDegree element; all five
	 * elements are still required.
	 */
	@Element(name = "TemperatureDetection")
	public static class TemperatureDetection implements Serializable
	{
		private static final long serialVersionUID = -8317853241185014657L;
		@Element(name = "detectionThresholdDegree")
		private String detectionThresholdDegree;
		@Element(name = "TriggerType")
		private String TriggerType;
		@Element(name = "inputID")
		private String inputID;
		@Element(name = "enabled")
		private boolean enabled;
		@Element(name = "id")
		private String id;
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
		public String getDetectionThresholdDegree() {
			return detectionThresholdDegree;
		}
		public void setDetectionThresholdDegree(String detectionThresholdDegree) {
			this.detectionThresholdDegree = detectionThresholdDegree;
		}
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
	}
}
