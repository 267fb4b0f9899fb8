/*
 * Wraps a lower-case deviceInfoList element that holds inline entries of the model.cloud
 * DeviceInfo type, which shares only its simple name with this package's DeviceInfo.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "deviceInfoList")
public class DeviceInfoList1 implements Serializable {

	/**
	 * This has the same value as DeviceInfoList's constant. Serialization checks each class on its
	 * own, so the match does not link the two.
	 */
	private static final long serialVersionUID = -7941197268989304991L;

	/**
	 * The type is fully qualified to select the model.cloud DeviceInfo. The list is required by
	 * default, unlike the one in DeviceInfoList.
	 */
	@ElementList(inline = true)
	private List<com.raltania.family.model.cloud.DeviceInfo> deviceInfo;

	public List<com.raltania.family.model.cloud.DeviceInfo> getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(List<com.raltania.family.model.cloud.DeviceInfo> deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
}
