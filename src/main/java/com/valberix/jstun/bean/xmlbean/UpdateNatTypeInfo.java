/*
 * Simple XML bean for an UpdateNatType element: session id, uuid and NAT type as required child
 * elements, plus an optional version attribute on the root. It can be filled in through the
 * four-argument constructor or through setters, and the type name is fixed to the root name.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UpdateNatType")
public class UpdateNatTypeInfo extends IUpdateInfo {
	/**
	 * No-argument constructor, usable when Simple XML builds the bean while reading; fields stay
	 * unset until filled.
	 */
	public UpdateNatTypeInfo() {
		super("UpdateNatType");
	}

	/**
	 * Convenience constructor that sets every serialized field at once.
	 */
	public UpdateNatTypeInfo(String version, int sessionId, String uuid,
			String natType) {
		super("UpdateNatType");
		this.version = version;
		this.sessionId = sessionId;
		this.uuid = uuid;
		this.natType = natType;
	}

	/**
	 * Optional attribute, so a document without version still reads, and a null version is left
	 * out of the root tag.
	 */
	@Attribute(required = false)
	private String version;
	@Element
	private int sessionId;
	@Element
	private String uuid;
	@Element
	private String natType;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getNatType() {
		return natType;
	}

	public void setNatType(String natType) {
		this.natType = natType;
	}
}
