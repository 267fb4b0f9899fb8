/*
 * Holds the fields of the UdpConnectReq XML message: an optional version attribute, then sessionId
 * and uuid elements. The type string given to IUpdateInfo is the same as the root name.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Punching probe sent by UDP to the ipc's ports; the session ID lets the ipc match it.
 */
@Root(name = "UdpConnectReq")
public class UdpConnectReq extends IUpdateInfo {
	public UdpConnectReq() {
		super("UdpConnectReq");
	}

	@Attribute(required = false)
	private String version;
	@Element
	private int sessionId;
	/**
	 * Empty by default, so the element has a value without a setUuid call.
	 */
	@Element
	private String uuid = "";

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
