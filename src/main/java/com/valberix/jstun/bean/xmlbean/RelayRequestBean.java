/*
 * Simple XML bean for a RelayRequest element that carries an enable flag, a session id, the
 * destination and source UUIDs and a stream value. Its type name is the same as the root name. All
 * fields are required elements and are reached through plain getters and setters.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "RelayRequest")
public class RelayRequestBean extends IUpdateInfo {
	public RelayRequestBean() {
		super("RelayRequest");
	}

	@Element
	private int enable;
	@Element
	private int sessionId;
	@Element
	private String destUUID;
	@Element
	private String srcUUID;
	/**
	 * The XML element is named streamInfo while the Java field and accessors keep the defintion
	 * spelling, so renaming the field does not change the wire format; only the annotation name
	 * does.
	 */
	@Element(name = "streamInfo")
	private int defintion;// 中转的码流.

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public String getDestUUID() {
		return destUUID;
	}

	public void setDestUUID(String destUUID) {
		this.destUUID = destUUID;
	}

	public String getSrcUUID() {
		return srcUUID;
	}

	public void setSrcUUID(String srcUUID) {
		this.srcUUID = srcUUID;
	}

	public int getDefintion() {
		return defintion;
	}

	public void setDefintion(int defintion) {
		this.defintion = defintion;
	}

}
