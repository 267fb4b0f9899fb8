/*
 * Holds the fields of the P2pClose XML message: version as an attribute, and session ID and uuid
 * as elements. The string given to IUpdateInfo is the same as the root name.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Close of the UDP session, sent to the ipc over the punched hole.
 */
@Root(name = "P2pClose")
public class P2pClose extends IUpdateInfo {
	public P2pClose() {
		super("P2pClose");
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
