/*
 * Maps an EventAlertNotification element onto an execute flag, an integer id and a
 * DetectionRegionList, all three of which are optional.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EventAlertNotification")
public class EventAlertNotification implements Serializable {

	private static final long serialVersionUID = 8474540609637712562L;
	
	
	/**
	 * An absent element leaves this primitive at false, so a missing flag cannot be told apart
	 * from an explicit false.
	 */
	@Element(required = false)
	private boolean execute;


	public boolean isExecute() {
		return execute;
	}

	public void setExecute(boolean execute) {
		this.execute = execute;
	}
	
	
	/**
	 * Likewise, an absent id reads as 0.
	 */
	@Element(required = false)
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Element(name = "DetectionRegionList", required = false)
	private DetectionRegionList detectionRegionList;

	public DetectionRegionList getDetectionRegionList() {
		return detectionRegionList;
	}

	public void setDetectionRegionList(DetectionRegionList detectionRegionList) {
		this.detectionRegionList = detectionRegionList;
	}
}
