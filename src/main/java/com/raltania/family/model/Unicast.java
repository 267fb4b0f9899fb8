/*
 * Holds the unicast transport options of a Transport, namely an on or off flag, the RTP transport
 * type as text and an interface ID. The fields are public and also have accessors.
 */
package com.raltania.family.model;

public class Unicast {
	/**
	 * Defaults to false, so a new Unicast is off until enabled is set.
	 */
	public boolean enabled;

	public String rtpTransportType;

	public String interfaceID;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getInterfaceID() {
		return interfaceID;
	}

	public void setInterfaceID(String interfaceID) {
		this.interfaceID = interfaceID;
	}

	public String getRtpTransportType() {
		return rtpTransportType;
	}

	public void setRtpTransportType(String rtpTransportType) {
		this.rtpTransportType = rtpTransportType;
	}
}
