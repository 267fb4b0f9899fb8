/*
 * Wraps a list of SoundDetection entries for the soundDetectionList XML element, so a whole set of
 * sound triggers can be read or written as one document.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "soundDetectionList")
public class SoundDetectionList implements Serializable {
	private static final long serialVersionUID = -2271129661538193059L;

	/**
	 * Inline means each entry appears directly as a child of soundDetectionList, with no extra
	 * wrapper element around the list.
	 */
	@ElementList(inline = true)
	private List<SoundDetection> soundDetections;

	public List<SoundDetection> getSoundDetections() {
		return soundDetections;
	}

	public void setSoundDetections(List<SoundDetection> soundDetections) {
		this.soundDetections = soundDetections;
	}
}
