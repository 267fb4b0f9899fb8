/*
 * Maps an appQuery XML reply onto a device's online flag, its name and a response status, with an
 * optional version attribute.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "appQuery")
public class DevieNameStatus implements Serializable {

	private static final long serialVersionUID = -6426113413258491079L;
	@Attribute(required=false)
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * This element is required, so a reply without onLine fails to read. Its text is converted to
	 * a primitive boolean, which is false on a freshly constructed object.
	 */
	@Element(name = "onLine")
	private boolean onLine;

	public boolean isOnLine() {
		return onLine;
	}

	public void setOnLine(boolean onLine) {
		this.onLine = onLine;
	}

	/**
	 * Also required: reading fails when deviceName is missing.
	 */
	@Element(name = "deviceName")
	private String deviceName;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	/**
	 * Required here, unlike the optional ResponseStatus in the other reply types, so an appQuery
	 * reply that lacks it does not read.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus  responseStatus;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
}
