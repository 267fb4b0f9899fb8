/*
 * Maps one motion detection setting to a MotionDetection element. It covers on/off state, sampling
 * and trigger timing, direction sensitivity, region type, an optional Grid and a region list.
 * Every field except the grid must be present on read, so a document missing any of them fails to
 * deserialize. The region list holds per-region enable, mask, sensitivity and threshold values
 * along with their coordinates.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * MotionDetection
 */
@Root( name="MotionDetection")
public class MotionDetection implements Serializable{

	private static final long serialVersionUID = 2072171124649533634L;
	
	@Element
	private boolean enabled;
	
	
	/**
	 * Plain ints with no range check; any value read or set is stored as given.
	 */
	@Element
	private int samplingInterval;
	
	
	@Element
	private int startTriggerTime;
	
	
	@Element
	private int endTriggerTime;
	
	
	@Element
	private String directionSensitivity;
	
	
	@Element
	private String regionType;
	
	
	/**
	 * Optional and read from the capitalised element Grid; it is null when the element is absent.
	 */
	@Element(name = "Grid",required = false)
	private Grid grid;

	
	/**
	 * Required child that holds the per-region settings and their coordinates.
	 */
	@Element
	private MotionDetectionRegionList motionDetectionRegionList;

	
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getSamplingInterval() {
		return samplingInterval;
	}

	public void setSamplingInterval(int samplingInterval) {
		this.samplingInterval = samplingInterval;
	}

	public int getStartTriggerTime() {
		return startTriggerTime;
	}

	public void setStartTriggerTime(int startTriggerTime) {
		this.startTriggerTime = startTriggerTime;
	}

	public int getEndTriggerTime() {
		return endTriggerTime;
	}

	public void setEndTriggerTime(int endTriggerTime) {
		this.endTriggerTime = endTriggerTime;
	}

	public String getDirectionSensitivity() {
		return directionSensitivity;
	}

	public void setDirectionSensitivity(String directionSensitivity) {
		this.directionSensitivity = directionSensitivity;
	}

	public String getRegionType() {
		return regionType;
	}

	public void setRegionType(String regionType) {
		this.regionType = regionType;
	}

	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	public MotionDetectionRegionList getMotionDetectionRegionList() {
		return motionDetectionRegionList;
	}

	public void setMotionDetectionRegionList(MotionDetectionRegionList motionDetectionRegionList) {
		this.motionDetectionRegionList = motionDetectionRegionList;
	}


	
	
	
}
