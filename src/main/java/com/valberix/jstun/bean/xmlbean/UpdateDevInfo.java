/*
 * Holds the fields of the UpdateDevInfo XML message: session ID, uuid and device type as elements,
 * with an optional version attribute.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Login of the app on the P2P server; answered by MsgResponse1.
 */
@Root(name = "UpdateDevInfo")
public class UpdateDevInfo extends IUpdateInfo {
	public UpdateDevInfo() {
		super("UpdateDevInfo");
	}

	@Attribute(required = false)
	private String version;
	@Element
	private int sessionId;
	/**
	 * uuid and devType both start empty, so their elements have values even when they are never
	 * set.
	 */
	@Element
	private String uuid = "";
	@Element
	private String devType = "";

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}
}
