/*
 * Wraps HumidityDetection entries placed directly under the root element, with no inner wrapper.
 * The list field is handed out and stored as the same reference through its accessors, so edits on
 * either side are shared.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * HumidityDetectionList
 */
@Root(name = "humidityDetectionList ")
public class HumidityDetectionList implements Serializable {

	private static final long serialVersionUID = -2206525128362883219L;

	@ElementList(inline = true)
	private List<HumidityDetection> hDetections;

	public List<HumidityDetection> gethDetections() {
		return hDetections;
	}

	public void sethDetections(List<HumidityDetection> hDetections) {
		this.hDetections = hDetections;
	}

}
