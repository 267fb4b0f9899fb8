/*
 * Builds the queryFamilyAllDevices request in the urn:skylight namespace from a user id, a
 * CircleList and optional random and version values.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "queryFamilyAllDevices")
public class QueryFamilyAllDevices implements Serializable {

	private static final long serialVersionUID = -2514576394358210814L;
	@Element(required = false)
	private String random;
	@Attribute(required = false)
	private String version;
	/**
	 * userId and circleList are required, so both must be set before serializing or Simple rejects
	 * the object. random and version may stay null and are then omitted.
	 */
	@Element
	private String userId;
	@Element(name = "circleList")
	private CircleList circleList;

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public CircleList getCircleList() {
		return circleList;
	}

	public void setCircleList(CircleList circleList) {
		this.circleList = circleList;
	}

}
