/*
 * Builds the RequestFirmwareUpdate message in the urn:skylight namespace, naming a device SN and a
 * firmware version, with an optional version attribute.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "RequestFirmwareUpdate")
public class RequestFirmwareUpdate implements Serializable {

	private static final long serialVersionUID = 2417546049555768601L;
	/**
	 * SN and fwVersion are required, so each must be set before serializing. fwVersion is a child
	 * element, separate from the root's version attribute.
	 */
	@Element
	private String SN;
	@Element
	private String fwVersion;
	@Attribute(required = false)
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSN() {
		return SN;
	}

	public void setSN(String sN) {
		SN = sN;
	}

	public String getFwVersion() {
		return fwVersion;
	}

	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}

}
