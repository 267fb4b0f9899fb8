/*
 * Builds a setDeviceKind request in urn:skylight that names a device by serial and gives its new
 * kind, name and time zone. The caller sets each field, and any left null is omitted on write.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Sets the kind, name and time zone of a device (setDeviceKind).
 */
@Root(name = "setDeviceKind")
@Namespace(reference = "urn:skylight")
public class DeviceKindSet implements Serializable {

	private static final long serialVersionUID = -9171578106528288495L;

	/**
	 * Written as upper-case SN.
	 */
	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String deviceKind;

	@Element(required = false)
	private String deviceName;

	@Element(required = false)
	private String timeZone;

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setDeviceKind(String deviceKind) {
		this.deviceKind = deviceKind;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
