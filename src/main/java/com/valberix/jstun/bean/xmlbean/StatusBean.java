/*
 * Holds the statusCode and statusStr pair that is nested as a Status element inside the Heartbeat
 * and P2pHeartbeat messages.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Status carried inside a message; XmlValidbean reads the same statusCode and statusStr back.
 */
@Root(name = "Status")
public class StatusBean {
	@Element
	private int statusCode;
	/**
	 * Empty by default, so the element has a value when only setStatusCode is called.
	 */
	@Element
	private String statusStr = "";

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
}
