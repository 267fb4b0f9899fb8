/*
 * Holds the fields of the P2pRequest XML message. It carries the session, both UUIDs, the local
 * and remote endpoints, a step number, the NAT type and a stream setting. Every field is a child
 * element except version, which is an optional attribute.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks the P2P server for the ipc's addresses; answered by P2pResponse1, then P2pResponse2.
 */
@Root(name = "P2pRequest")
public class P2pRequestInfo extends IUpdateInfo {
	public P2pRequestInfo() {
		super("P2pRequest");
	}

	@Attribute(required = false)
	private String version;
	@Element
	private int sessionId;
	@Element
	private String destUUID = "";
	@Element
	private String srcUUID = "";
	/**
	 * The string fields start empty, and the int fields read 0 until set, so a partly filled
	 * request still has a value for every element.
	 */
	@Element
	private String localIP = "";
	@Element
	private int localPort;
	@Element
	private String remoteIP = "";
	@Element
	private int remotePort;
	@Element
	private int step;
	@Element
	private String natType = "";
	/**
	 * The Java field is named defintion but is written as the streamInfo element. setDefintion
	 * sets it.
	 */
	@Element(name = "streamInfo")
	private int defintion;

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

	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}

	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	public void setRemoteIP(String remoteIP) {
		this.remoteIP = remoteIP;
	}

	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setNatType(String natType) {
		this.natType = natType;
	}

	public void setDefintion(int defintion) {
		this.defintion = defintion;
	}
}
