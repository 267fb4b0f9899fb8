/*
 * Maps a DetectionRegionList element holding an optional array of integer region ids.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(name = "DetectionRegionList")
public class DetectionRegionList implements Serializable {
	
	private static final long serialVersionUID = 6980317270220131048L;
	
	/**
	 * Each id is written as a RegionID entry inside an element named after the field, and an
	 * absent array stays null.
	 */
	@ElementArray(entry="RegionID", required=false)
	private int[] regionIDs;

	public int[] getRegionIDs() {
		return regionIDs;
	}

	public void setRegionIDs(int[] regionIDs) {
		this.regionIDs = regionIDs;
	}
	
	
}
