/*
 * Binds a circleList element whose direct children are CircleInfo entries from the cloud model
 * package.
 */
package com.raltania.family.cloud.ipcdevice.model;

import com.raltania.family.model.cloud.CircleInfo;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="circleList")
public class ShareDevicesCircleList implements Serializable {
	private static final long serialVersionUID = -6236447179764948917L;
	/**
	 * The list is inline and optional, so entries need no wrapper. When none are present the field
	 * may stay null, so callers should check it before iterating.
	 */
	@ElementList(inline=true,required=false)
	private List<CircleInfo> deviceInfo;

	public List<CircleInfo> getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(List<CircleInfo> deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

}
