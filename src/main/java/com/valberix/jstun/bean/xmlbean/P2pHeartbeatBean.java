/*
 * Holds the fields of the P2pHeartbeat XML message. Its layout is the same as Heartbeat's: an
 * optional version attribute, then sessionId, uuid and a nested Status element. Only the root name
 * differs.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Keep-alive of the punched UDP hole, sent to the ipc and answered the same way.
 */
@Root(name = "P2pHeartbeat")
public class P2pHeartbeatBean extends IUpdateInfo {
	public P2pHeartbeatBean() {
		super("P2pHeartbeat");
	}

	@Attribute(required = false)
	private String version;
	@Element
	private int sessionId;
	/**
	 * Empty by default; sessionId likewise reads 0 until it is set.
	 */
	@Element
	private String uuid = "";
	/**
	 * Has no default, unlike the string fields, so it stays null until setStatus is called.
	 */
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
