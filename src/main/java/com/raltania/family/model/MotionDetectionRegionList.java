/*
 * Wraps MotionDetectionRegion entries placed directly under a MotionDetectionRegionList element,
 * which MotionDetection requires as a child. The list reference is stored and returned as is.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * MotionDetectionRegionList
 */
@Root(name = "MotionDetectionRegionList")
public class MotionDetectionRegionList implements Serializable{

	private static final long serialVersionUID = -1484609250355419777L;

	@ElementList( inline = true)
	private List<MotionDetectionRegion> motionList;

	public List<MotionDetectionRegion> getMotionList() {
		return motionList;
	}

	public void setMotionList(List<MotionDetectionRegion> motionList) {
		this.motionList = motionList;
	}
	
	
}
