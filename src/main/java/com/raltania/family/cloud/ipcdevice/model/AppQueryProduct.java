/*
 * Request body naming a user, a device serial (as SN) and a random value. It has setters only, and
 * fields left null are not written.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Asks for the product info of a device; the reply is AppQueryProductResponse.
 */
@Root(name = "appQueryProduct")
@Namespace(reference = "urn:skylight")
public class AppQueryProduct implements Serializable {

	private static final long serialVersionUID = -301710438462238976L;

	@Element(required = false)
	private String userId;

	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String random;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setRandom(String random) {
		this.random = random;
	}
}
