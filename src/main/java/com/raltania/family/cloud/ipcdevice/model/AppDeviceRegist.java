/*
 * Builds the appDeviceRegist request: version as an attribute, then serial, time, session info and
 * time zone as optional elements, each left out while null. Nothing here encrypts; setSessionInfo
 * receives the text ready to send.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Registers a device with the cloud; sessionInfo is the AES text of encryptionSessionInfo
 * (users/deviceRegist). The reply root is the same, see AppDeviceRegistResponse.
 */
@Root(name = "appDeviceRegist")
@Namespace(reference = "urn:skylight")
public class AppDeviceRegist implements Serializable {

	private static final long serialVersionUID = 4945785953447793768L;

	@Attribute(required = false)
	private String version;

	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String dateTime;

	@Element(required = false)
	private String sessionInfo;

	@Element(required = false)
	private String timeZone;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setSessionInfo(String sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
