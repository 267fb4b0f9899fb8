/*
 * Wraps a deviceInfoList element of inline FeedsFilterDeviceInfoReq entries. It shares its root
 * name with DeviceInfoList1 but uses a different entry type.
 */
package com.raltania.family.cloud.ipcdevice.model;

import com.raltania.family.model.cloud.FeedsFilterDeviceInfoReq;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "deviceInfoList")
public class FeedsFilterDeviceInfoList implements Serializable {

	private static final long serialVersionUID = -6236447179764948917L;

	/**
	 * Optional, so the list may be null when read from a document with no entries.
	 */
	@ElementList(inline = true, required = false)
	private List<FeedsFilterDeviceInfoReq> deviceInfo;

	public List<FeedsFilterDeviceInfoReq> getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(List<FeedsFilterDeviceInfoReq> deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

}
