/*
 * Holds the fields of the UdpConnectResp XML message. Its fields are the same as UdpConnectReq's;
 * only the root name and type string differ.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Answer to an UdpConnectReq of the same session.
 */
@Root(name = "UdpConnectResp")
public class UdpConnectResp extends IUpdateInfo {
	public UdpConnectResp() {
		super("UdpConnectResp");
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
