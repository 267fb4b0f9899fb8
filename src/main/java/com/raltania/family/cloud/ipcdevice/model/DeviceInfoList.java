/*
 * Wraps a DeviceInfoList element whose DeviceInfo1 entries appear inline, directly under the root.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "DeviceInfoList")
public class DeviceInfoList implements Serializable {

	private static final long serialVersionUID = -7941197268989304991L;

	/**
	 * The entry type is DeviceInfo1, not this package's DeviceInfo, so each entry follows that
	 * other class's mapping. The list is optional and may be null after reading.
	 */
	@ElementList(inline = true, required = false)
	private List<DeviceInfo1> deviceInfo;

	public List<DeviceInfo1> getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(List<DeviceInfo1> deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
}
