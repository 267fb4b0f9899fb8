/*
 * Maps an isLiveDevice reply in the urn:skylight namespace onto a live flag, a version attribute
 * and an optional ResponseStatus.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "isLiveDevice")
public class IsLiveDevice implements Serializable {

	private static final long serialVersionUID = 7228918365059033954L;

	/**
	 * This primitive is optional, so an absent isLive reads as false, the same as an explicit
	 * false. IsLinkedDevice, by contrast, keeps its flag as text.
	 */
	@Element(name = "isLive", required = false)
	private boolean isLive;

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	@Attribute(required = false)
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Optional, so a reply may carry only the flag.
	 */
	@Element(name = "ResponseStatus", required = false)
	private ResponseStatus mResponseStatus;

	public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}

	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}

}
