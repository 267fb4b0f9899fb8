/*
 * Builds an appQueryRelatedDevices request in urn:skylight from a user id and the random. The
 * caller sets both, either is left out when null, and nothing here reads them back.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Asks for the devices related to a user (POST queryRelatedDevices).
 */
@Root(name = "appQueryRelatedDevices")
@Namespace(reference = "urn:skylight")
public class AppQueryRelatedDevicesReq implements Serializable {

	private static final long serialVersionUID = 4636632989120975356L;

	@Element(required = false)
	private String userId;

	@Element(required = false)
	private String random;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRandom(String random) {
		this.random = random;
	}
}
