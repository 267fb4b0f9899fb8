/*
 * Writes appDeviceInstall XML with the serial under SN and the device kind.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Tells the cloud that the user installed a device (users/deviceInstall).
 */
@Root(name = "appDeviceInstall")
@Namespace(reference = "urn:skylight")
public class AppDeviceInstall implements Serializable {

	private static final long serialVersionUID = 739906639393703580L;

	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private int deviceKind;

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setDeviceKind(int deviceKind) {
		this.deviceKind = deviceKind;
	}
}
