/*
 * Maps the DeviceCurrentStatus XML document, qualified by the urn:skylight namespace, onto three
 * parts: an optional version attribute, a required localTime element and an optional nested
 * IPCStatus element.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "DeviceCurrentStatus")
public class DeviceCurrentStatus implements Serializable {
	private static final long serialVersionUID = 8616288861719409361L;

	@Attribute(required = false)
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * This element is required by default, so reading a document that has no localTime fails
	 * instead of leaving the field null.
	 */
	@Element
	private String localTime;

	public String getLocalTime() {
		return localTime;
	}

	public void setLocalTime(String localTime) {
		this.localTime = localTime;
	}

	/**
	 * When the IPCStatus element is absent, the field stays null, so callers must check it before
	 * use.
	 */
	@Element(name="IPCStatus", required=false)
	private IPCStatus mIPCStatus;

	public IPCStatus getmIPCStatus() {
		return mIPCStatus;
	}

	public void setmIPCStatus(IPCStatus mIPCStatus) {
		this.mIPCStatus = mIPCStatus;
	}

}
