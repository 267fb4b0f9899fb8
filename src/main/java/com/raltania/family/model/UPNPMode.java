/*
 * Holds the connection details of one device, namely IP, RTSP, HTTP and RTP ports plus a random
 * value, all as strings, and can point to another UPNPMode through pMode. Nothing here checks or
 * parses the values.
 */
package com.raltania.family.model;

public class UPNPMode {

	 private String random;
	 
	 /**
	  * Ports are kept as text, so callers parse them; a non-numeric or empty value passes through
	  * unchanged.
	  */
	 private String rtspPort;
	 
	 private String httpPort;
	 
	 private String rtpPort;
	 
	 private String ip;
	 
	 /**
	  * Same type as the enclosing class, so instances can be chained; it is null until set, and no
	  * code here walks the chain.
	  */
	 private UPNPMode pMode;

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getRtspPort() {
		return rtspPort;
	}

	public void setRtspPort(String rtspPort) {
		this.rtspPort = rtspPort;
	}

	public String getHttpPort() {
		return httpPort;
	}

	public void setHttpPort(String httpPort) {
		this.httpPort = httpPort;
	}

	public String getRtpPort() {
		return rtpPort;
	}

	public void setRtpPort(String rtpPort) {
		this.rtpPort = rtpPort;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public UPNPMode getpMode() {
		return pMode;
	}

	public void setpMode(UPNPMode pMode) {
		this.pMode = pMode;
	}
}
