/*
 * Holds the RegionCoordinates entries of one motion detection region, placed directly under the
 * enclosing element. It has no @Root, so the field that holds it sets its element name.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * RegionCoordinatesList
 */
public class RegionCoordinatesList implements Serializable {

	private static final long serialVersionUID = -3698855034508343677L;

	@ElementList( inline = true)
	private List<RegionCoordinates> regionCoordinates;

	public List<RegionCoordinates> getRegionCoordinates() {
		return regionCoordinates;
	}

	public void setRegionCoordinates(List<RegionCoordinates> regionCoordinates) {
		this.regionCoordinates = regionCoordinates;
	}
	
	
}
