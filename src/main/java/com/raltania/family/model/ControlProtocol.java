/*
 * Plain holder for one streaming transport string; the public field can also be set directly,
 * bypassing the setter.
 */
package com.raltania.family.model;

/**
 * ControlProtocol
 */
public class ControlProtocol {

	public String streamingTransport;

	public String getStreamingTransport() {
		return streamingTransport;
	}

	public void setStreamingTransport(String streamingTransport) {
		this.streamingTransport = streamingTransport;
	}
	
	
}
