/*
 * Exposes the uuid and file name of an uploadSuccessConfirm element for a user file; both getters
 * return null when the element is absent. It shares its root name with the device
 * UploadSuccessConfirm.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Confirms an upload of a user file (user/file/upload/success/confirm.app).
 */
@Root(name = "uploadSuccessConfirm")
@Namespace(reference = "urn:skylight")
public class AppUploadFileReq implements Serializable {

	private static final long serialVersionUID = 8028976253821127082L;

	@Element(required = false)
	private String uuid;

	@Element(required = false)
	private String fileName;

	public String getUuid() {
		return uuid;
	}

	public String getFileName() {
		return fileName;
	}
}
