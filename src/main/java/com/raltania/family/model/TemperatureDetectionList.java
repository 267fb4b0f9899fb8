/*
 * Wraps the TemperatureDetection entries for the temperatureDetectionList XML element, so callers
 * can read or write all temperature triggers together.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "temperatureDetectionList")
public class TemperatureDetectionList implements Serializable {
	private static final long serialVersionUID = 4052199778204332190L;

	/**
	 * Because the list is inline, the field name tpDetections never appears in the XML; each entry
	 * is a direct child of the root element.
	 */
	@ElementList(inline = true)
	private List<TemperatureDetection> tpDetections;

	public List<TemperatureDetection> getTpDetections() {
		return tpDetections;
	}

	public void setTpDetections(List<TemperatureDetection> tpDetections) {
		this.tpDetections = tpDetections;
	}

}
