/*
 * Holds the fields of the Heartbeat XML message. The type string given to IUpdateInfo is the same
 * as the @Root name. Simple XML writes version as an attribute and the other fields as child
 * elements.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Keep-alive of the TCP link to the P2P server; answered by Heartbeat.
 */
@Root(name = "Heartbeat")
public class HeartbeatBean extends IUpdateInfo {
	public HeartbeatBean() {
		super("Heartbeat");
	}

	@Attribute(required = false)
	private String version;
	@Element
	private int sessionId;
	/**
	 * Starts as an empty string, so the element has a value even when setUuid is never called.
	 */
	@Element
	private String uuid = "";
	@Element(name = "Status")
	private StatusBean status;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setStatus(StatusBean status) {
		this.status = status;
	}
}
