/*
 * Builds a requestUrl element in the urn:skylight namespace with a version attribute, a device
 * serial, a service type and a file name. The setters fill it, and any field left null is omitted
 * on write. The camera model's RequestUrl extends it without change.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Asks for the URL to move a device file up or down (device/file/url/request.app).
 */
@Root(name = "requestUrl")
@Namespace(reference = "urn:skylight")
public class RequestUrl implements Serializable {

	private static final long serialVersionUID = -6468708150604103610L;

	@Attribute(required = false)
	private String version;

	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String serviceType;

	@Element(required = false)
	private String fileName;

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Named setSN, unlike setSn elsewhere; the value is written as SN.
	 */
	public void setSN(String sn) {
		this.sn = sn;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
