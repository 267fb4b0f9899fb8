/*
 * Reads a logout reply whose root element is named requestUrl in the urn:skylight namespace,
 * holding a version attribute and a required status.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "requestUrl")
@Namespace(reference="urn:skylight")
public class AppUserLogoutResponse implements Serializable {

	private static final long serialVersionUID = 7208891106486132119L;

	/**
	 * The field shares the name of its type, ResponseStatus, while the accessors use the
	 * mResponseStatus naming of the other reply classes.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus ResponseStatus;
	
	@Attribute (required = false)
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ResponseStatus getmResponseStatus() {
		return ResponseStatus;
	}

	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		ResponseStatus = mResponseStatus;
	}

	
}
