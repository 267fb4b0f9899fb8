/*
 * Adds three getters that forward to inherited ones: the firmware version to getFwVersion, the
 * device id to the serial number, and the release date to getFwReleaseDate.
 */
package com.raltania.family.model;

/**
 * The camera's own deviceInfo reply: the same data as the cloud's DeviceInfo, read under the
 * names the settings screens use.
 */
public class DeviceInfo extends com.raltania.family.cloud.ipcdevice.model.DeviceInfo {

	private static final long serialVersionUID = -3129546036541742118L;

	public String getFirmwareVersion() {
		return getFwVersion();
	}

	public String getDeviceID() {
		return getSerialNumber();
	}

	public String getFirmwareReleaseDate() {
		return getFwReleaseDate();
	}
}
