/*
 * Maps a deviceInfo XML element onto a device's identity and firmware fields, a version attribute
 * and a nested ResponseStatus. Every member is optional. A reply that carries only ResponseStatus
 * still reads, and all the string fields are left null.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "deviceInfo")
public class DeviceInfo implements Serializable {

	private static final long serialVersionUID = 1067610693016220296L;

	/**
	 * The name version is given explicitly. An absent attribute leaves the field null.
	 */
	@Attribute(name = "version", required = false)
	private String version;

	@Element(required = false)
	private String serialNumber;

	@Element(required = false)
	private String deviceName;

	@Element(required = false)
	private String model;

	@Element(required = false)
	private String macAddress;

	@Element(required = false)
	private String fwVersion;

	/**
	 * The release date is kept as raw text, and no date parsing happens in this class.
	 */
	@Element(required = false)
	private String fwReleaseDate;
	
	/**
	 * The element name is the capitalised ResponseStatus, unlike the camel-case names of the other
	 * elements, and it must match the XML exactly.
	 */
	@Element(name="ResponseStatus", required=false)
	private ResponseStatus  responseStatus;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getFwVersion() {
		return fwVersion;
	}

	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}

	public String getFwReleaseDate() {
		return fwReleaseDate;
	}

	public void setFwReleaseDate(String fwReleaseDate) {
		this.fwReleaseDate = fwReleaseDate;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * This static accessor only returns the serialization constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	
}
