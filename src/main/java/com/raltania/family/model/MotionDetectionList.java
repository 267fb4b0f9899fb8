/*
 * Wraps MotionDetection entries placed directly under a MotionDetectionList root, with no inner
 * wrapper element. The accessors hand out and store the list reference itself, so edits made
 * through either side are shared.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * MotionDetectionList
 */
@Root( name = "MotionDetectionList")
public class MotionDetectionList implements Serializable {

	private static final long serialVersionUID = -6941556645620682045L;
	
	@ElementList(inline = true)
	private List<MotionDetection> motionDetections;

	public List<MotionDetection> getMotionDetections() {
		return motionDetections;
	}

	public void setMotionDetections(List<MotionDetection> motionDetections) {
		this.motionDetections = motionDetections;
	}
	
	

}
