/*
 * One class serves both directions. Setters fill the serial, country and state for sending, and
 * getters read country, state and the nested ResponseStatus from a reply. Fields absent from the
 * XML stay null.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Where a device is: sent to deviceState.app, and both the request and the reply of
 * getDeviceState.app.
 */
@Root(name = "deviceState")
@Namespace(reference = "urn:skylight")
public class DeviceState implements Serializable {

	private static final long serialVersionUID = 141345202220831050L;

	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String country;

	@Element(required = false)
	private String state;

	@Element(name = "ResponseStatus", required = false)
	private ResponseStatus responseStatus;

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
}
