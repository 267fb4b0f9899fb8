/*
 * Collects one camera's tag, model, serial, kind, online flag, name and id through setters.
 * Nothing here reads them back, and online is kept as a string, not a boolean.
 */
package com.raltania.family.model;

/**
 * One camera of a related-devices reply, with the group (tag) it is listed under.
 */
public class CameraType {

	private String tag;

	private String model;

	private String sn;

	private String devicesKind;

	private String online;

	private String name;

	private String devicesId;

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setDevicesKind(String devicesKind) {
		this.devicesKind = devicesKind;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDevicesId(String devicesId) {
		this.devicesId = devicesId;
	}
}
