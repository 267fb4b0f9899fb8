/*
 * Extends the status message with the details of one NAT traversal attempt: the attempt counter,
 * NAT type strings for the app side and the ipc side, network information, elapsed time as text,
 * the crossTag connection mode and a session id. Every field is a plain getter/setter pair with no
 * checks between them.
 */
package com.valberix.jstun.bean.msg;

public class NatCrossMessage extends INatMessage {

	private int currentAttempt = 0 ;
	
	private String appNatType = "" ; 
	private String ipcNatType = "" ;
	
	private String netInfo = "" ;
	
	private String consumeTimeStr = "" ;
	
	/**
	 * 0 stun穿透标识，
	 * 1ipc relay标识,
	 * 2app relay标识
	 * 3 无法连接标识
	 */
	private int crossTag = 0 ;
	
	/**
	 * Stays -1 until setSessionID is called. The string fields start empty rather than null.
	 */
	private int sessionID = -1 ;

	public int getCurrentAttempt() {
		return currentAttempt;
	}

	public void setCurrentAttempt(int currentAttempt) {
		this.currentAttempt = currentAttempt;
	}

	public String getAppNatType() {
		return appNatType;
	}

	public void setAppNatType(String appNatType) {
		this.appNatType = appNatType;
	}

	public String getIpcNatType() {
		return ipcNatType;
	}

	public void setIpcNatType(String ipcNatType) {
		this.ipcNatType = ipcNatType;
	}

	public String getNetInfo() {
		return netInfo;
	}

	public void setNetInfo(String netInfo) {
		this.netInfo = netInfo;
	}

	public String getConsumeTimeStr() {
		return consumeTimeStr;
	}

	public void setConsumeTimeStr(String consumeTimeStr) {
		this.consumeTimeStr = consumeTimeStr;
	}

	public int getCrossTag() {
		return crossTag;
	}

	public void setCrossTag(int crossTag) {
		this.crossTag = crossTag;
	}

	public int getSessionID() {
		return sessionID;
	}

	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}
	
}
