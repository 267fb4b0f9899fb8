/*
 * Maps one motion detection region: an enabled flag, an optional mask flag, a sensitivity level, a
 * detection threshold and a RegionCoordinatesList of coordinates.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * MotionDetectionRegion
 */
@Root(name = "MotionDetectionRegion")
public class MotionDetectionRegion implements Serializable {
	private static final long serialVersionUID = 5169323360873677893L;
	
	@Element
	private boolean enabled;
	
	/**
	 * Optional primitive boolean, so an absent element leaves it false and an unset object writes
	 * false; absence and false cannot be told apart.
	 */
	@Element( required = false)
	private boolean maskEnabled;
	
	/**
	 * The int range is not checked here; any value is stored as given.
	 */
	@Element
	private int sensitivityLevel;
	
	@Element
	private int detectionThreshold;
	
	/**
	 * Required child read from the capitalised name RegionCoordinatesList; its entries sit inline
	 * under it.
	 */
	@Element( name="RegionCoordinatesList")
	private RegionCoordinatesList regionCoordinatesList;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isMaskEnabled() {
		return maskEnabled;
	}

	public void setMaskEnabled(boolean maskEnabled) {
		this.maskEnabled = maskEnabled;
	}

	public int getSensitivityLevel() {
		return sensitivityLevel;
	}

	public void setSensitivityLevel(int sensitivityLevel) {
		this.sensitivityLevel = sensitivityLevel;
	}

	public int getDetectionThreshold() {
		return detectionThreshold;
	}

	public void setDetectionThreshold(int detectionThreshold) {
		this.detectionThreshold = detectionThreshold;
	}

	public RegionCoordinatesList getRegionCoordinatesList() {
		return regionCoordinatesList;
	}

	public void setRegionCoordinatesList(RegionCoordinatesList regionCoordinatesList) {
		this.regionCoordinatesList = regionCoordinatesList;
	}

	
}
