/*
 * Builds the uploadSuccessConfirm element in the urn:skylight namespace from a version attribute,
 * the device serial, a service type, the upload's uuid and the file name. Callers set what they
 * have, and null fields are left out on write. The camera model's UploadSuccessConfirm extends it,
 * and AppUploadFileReq reads the same root name for user files.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Confirms that a file upload finished (device/file/upload/success/confirm.app).
 */
@Root(name = "uploadSuccessConfirm")
@Namespace(reference = "urn:skylight")
public class UploadSuccessConfirm implements Serializable {

	private static final long serialVersionUID = -3570273712279512287L;

	@Attribute(required = false)
	private String version;

	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String serviceType;

	@Element(required = false)
	private String uuid;

	@Element(required = false)
	private String fileName;

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Written as SN.
	 */
	public void setSN(String sn) {
		this.sn = sn;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
