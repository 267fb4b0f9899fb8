/*
 * Writes a device serial, under SN, and its time zone as optional elements of deviceTimeZone.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Reports the time zone of a device (device/system/autoDeviceTimeZone.app).
 */
@Root(name = "deviceTimeZone")
@Namespace(reference = "urn:skylight")
public class DeviceTimeZone implements Serializable {

	private static final long serialVersionUID = 9128344253547993619L;

	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String timeZone;

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
