/*
 * Holds the fields of the P2pRequest2 XML message: session ID, destination and source UUIDs, and
 * an optional version attribute. The type string given to IUpdateInfo is the same as the root
 * name.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Second request of a punch for symmetric NATs; answered by P2pResponse3.
 */
@Root(name = "P2pRequest2")
public class P2pRequest2Info extends IUpdateInfo {
	public P2pRequest2Info() {
		super("P2pRequest2");
	}

	@Attribute(required = false)
	private String version;
	@Element
	private int sessionId;
	/**
	 * Both UUIDs start empty, so their elements have values even when only one setter has been
	 * called.
	 */
	@Element
	private String destUUID = "";
	@Element
	private String srcUUID = "";

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public void setDestUUID(String destUUID) {
		this.destUUID = destUUID;
	}

	public void setSrcUUID(String srcUUID) {
		this.srcUUID = srcUUID;
	}
}
