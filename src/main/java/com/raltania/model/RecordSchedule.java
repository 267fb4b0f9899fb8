/*
 * Name and the on flag are set only by the constructor, while the repeat and camera texts have
 * setters so a row can be edited in place. Nothing here checks the values, and null texts are
 * stored as given.
 */
package com.raltania.model;

import java.io.Serializable;

/**
 * A recording schedule row: name, switch, repeat text and camera text.
 */
public class RecordSchedule implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean on;
	private String repeatTime;
	private String repeatCamera;

	public RecordSchedule(String name, boolean on, String repeatTime, String repeatCamera) {
		this.name = name;
		this.on = on;
		this.repeatTime = repeatTime;
		this.repeatCamera = repeatCamera;
	}

	public String getName() {
		return name;
	}

	public String getRepeatTime() {
		return repeatTime;
	}

	public void setRepeatTime(String repeatTime) {
		this.repeatTime = repeatTime;
	}

	public String getRepeatCamera() {
		return repeatCamera;
	}

	public void setRepeatCamera(String repeatCamera) {
		this.repeatCamera = repeatCamera;
	}
}
