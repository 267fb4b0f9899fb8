/*
 * Maps a HistoryDynamics element onto a device serial number and its DeviceDynamicList.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HistoryDynamics")
public class HistoryDynamics implements Serializable {

	private static final long serialVersionUID = 7718451881801593308L;

	/**
	 * The XML name is the upper-case SN. Both elements are required, so an entry that lacks either
	 * one fails to read.
	 */
	@Element(name = "SN")
	private String sn;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * A nested wrapper, not inline: the dynamic entries sit inside a DeviceDynamicList child
	 * element.
	 */
	@Element(name = "DeviceDynamicList")
	private DeviceDynamicList deviceDynamicList;

	public DeviceDynamicList getDeviceDynamicList() {
		return deviceDynamicList;
	}

	public void setDeviceDynamicList(DeviceDynamicList deviceDynamicList) {
		this.deviceDynamicList = deviceDynamicList;
	}
}
