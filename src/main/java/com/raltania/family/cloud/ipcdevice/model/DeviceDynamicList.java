/*
 * Holds a DeviceDynamicList element whose DeviceDynamic entries sit directly under the root, with
 * no wrapper element between them.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "DeviceDynamicList")
public class DeviceDynamicList implements Serializable {

	private static final long serialVersionUID = -9206989405187047722L;

	/**
	 * The list is inline and has no entry name, so entries are read and written as direct children
	 * of the root.
	 */
	@ElementList(inline = true)  
	private List<DeviceDynamic> deviceDynamic ;

	public List<DeviceDynamic> getDeviceDynamic() {
		return deviceDynamic;
	}

	public void setDeviceDynamic(List<DeviceDynamic> deviceDynamic) {
		this.deviceDynamic = deviceDynamic;
	}
	
	
}
