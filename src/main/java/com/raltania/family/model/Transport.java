/*
 * Groups the transport settings of a stream: the RTSP port, packet sizes, audio and video port
 * numbers, plus nested Unicast, Multicast and Security objects and a list of ControlProtocol
 * entries. The fields are public and also have accessors, so callers may use either and both see
 * the same state. The class carries no XML annotations and does not implement Serializable, so any
 * mapping to or from a device format must happen elsewhere.
 */
package com.raltania.family.model;

import java.util.List;

public class Transport {
	/**
	 * Port and size fields are plain ints, holding 0 until set; the setters accept any value,
	 * including negatives or numbers above 65535, without checking.
	 */
	public int rtspPortNo;

	public int maxPacketSize;

	public int audioPacketLength;

	public int audioInboundPacketLength;

	public int audioInboundPortNo;

	public int videoSourcePortNo;

	public int audioSourcePortNo;

	/**
	 * Nested objects start out null, so callers must check or set them before reading their
	 * fields.
	 */
	public Unicast unicast;

	public Multicast multicast;

	public Security security;

	/**
	 * The getter returns the stored list itself, not a copy, so changes made through it are seen
	 * by every holder of this Transport.
	 */
	public List<ControlProtocol> controlProtocolList;

	public int getRtspPortNo() {
		return rtspPortNo;
	}

	public void setRtspPortNo(int rtspPortNo) {
		this.rtspPortNo = rtspPortNo;
	}

	public int getMaxPacketSize() {
		return maxPacketSize;
	}

	public void setMaxPacketSize(int maxPacketSize) {
		this.maxPacketSize = maxPacketSize;
	}

	public int getAudioPacketLength() {
		return audioPacketLength;
	}

	public void setAudioPacketLength(int audioPacketLength) {
		this.audioPacketLength = audioPacketLength;
	}

	public int getAudioInboundPacketLength() {
		return audioInboundPacketLength;
	}

	public void setAudioInboundPacketLength(int audioInboundPacketLength) {
		this.audioInboundPacketLength = audioInboundPacketLength;
	}

	public int getAudioInboundPortNo() {
		return audioInboundPortNo;
	}

	public void setAudioInboundPortNo(int audioInboundPortNo) {
		this.audioInboundPortNo = audioInboundPortNo;
	}

	public int getVideoSourcePortNo() {
		return videoSourcePortNo;
	}

	public void setVideoSourcePortNo(int videoSourcePortNo) {
		this.videoSourcePortNo = videoSourcePortNo;
	}

	public int getAudioSourcePortNo() {
		return audioSourcePortNo;
	}

	public void setAudioSourcePortNo(int audioSourcePortNo) {
		this.audioSourcePortNo = audioSourcePortNo;
	}

	public Unicast getUnicast() {
		return unicast;
	}

	public void setUnicast(Unicast unicast) {
		this.unicast = unicast;
	}

	public Multicast getMulticast() {
		return multicast;
	}

	public void setMulticast(Multicast multicast) {
		this.multicast = multicast;
	}

	public Security getSecurity() {
		return security;
	}

	public void setSecurity(Security security) {
		this.security = security;
	}

	public List<ControlProtocol> getControlProtocolList() {
		return controlProtocolList;
	}

	public void setControlProtocolList(List<ControlProtocol> controlProtocolList) {
		this.controlProtocolList = controlProtocolList;
	}

}
