/*
 * Wraps AirQualityDetection entries as direct children of an AirQualityDetectionList element, with
 * no inner list wrapper.
 */
package com.raltania.family.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * AirQualityDetectionList
 */
@Root( name = "AirQualityDetectionList")
public class AirQualityDetectionList {

	@ElementList(inline=true)
	private List<AirQualityDetection> airDetections;
}
