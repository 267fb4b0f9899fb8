/*
 * Carries the user id, the device serial and a random value as optional XML elements. Fields left
 * null are not written.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Confirms that the user links a device (users/deviceLink/confirm).
 */
@Root(name = "appAssociateMisc")
@Namespace(reference = "urn:skylight")
public class AppAssociateMisc implements Serializable {

	private static final long serialVersionUID = -2583119978357564837L;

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
