/*
 * Maps an ownedByOther reply in the urn:skylight namespace onto the text of its isOwnedByOther
 * element and an optional ResponseStatus.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "ownedByOther")
public class IsLinkedDevice implements Serializable {

	private static final long serialVersionUID = -3019177513590743670L;

	/**
	 * This attribute has no accessors and is set only when a document is read.
	 */
	@Attribute(required = false)
	private String version;
	/**
	 * The element is required, and its text is kept as a string rather than parsed to a boolean,
	 * so callers compare the raw value.
	 */
	@Element(name = "isOwnedByOther")
	private String isLinkdedDevice;

	/**
	 * Returns the stored string. The matching setter is named setLinkdedDevice.
	 */
	public String isLinkdedDevice() {
		return isLinkdedDevice;
	}

	public void setLinkdedDevice(String isLinkdedDevice) {
		this.isLinkdedDevice = isLinkdedDevice;
	}

	@Element(name = "ResponseStatus", required = false)
	private ResponseStatus mResponseStatus;

	public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}

	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
