/*
 * Holds the newest firmware version and its release date read from a latestFirmware reply. Both
 * are optional elements, so either getter returns null when the cloud leaves that element out.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The newest firmware the cloud holds for a device.
 */
@Root(name = "latestFirmware")
public class FirmwareLatest implements Serializable {

	private static final long serialVersionUID = 8654127685973239163L;

	@Element(required = false)
	private String firmwareVersion;

	@Element(required = false)
	private String firmwareReleasedDate;

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public String getFirmwareReleasedDate() {
		return firmwareReleasedDate;
	}
}
