/*
 * Holds a single optional regionId element. The accessors are spelled RegionID, while the XML
 * element keeps the field name regionId.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * DetectionRegionList
 */
public class DetectionRegionList implements Serializable{
	private static final long serialVersionUID = 8627211325922429051L;
	
	@Element(required = false)
	private String regionId;

	public String getRegionID() {
		return regionId;
	}

	public void setRegionID(String regionID) {
		this.regionId = regionID;
	}
	
	
}
