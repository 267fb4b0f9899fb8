/*
 * Plain holder for multicast stream settings: an enabled flag, a user trigger threshold, IPv4 and
 * IPv6 destination addresses, video and audio destination ports and a ttl. It has no XML
 * annotations and does not implement Serializable. Its fields are public, so they can be read or
 * set directly as well as through the accessors.
 */
package com.raltania.family.model;

/**
 * Multicast
 */
public class Multicast {

	public boolean enabled;
	
	public int userTriggerThreshold;
	
	public String destIPAddress;
	
	public String destIPv6Address;
	
	/**
	 * Plain ints with no range check, so out-of-range port numbers are stored as given.
	 */
	public int videoDestPortNo;

	public int audioDestPortNo;
	
	public int ttl;
	
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getUserTriggerThreshold() {
		return userTriggerThreshold;
	}

	public void setUserTriggerThreshold(int userTriggerThreshold) {
		this.userTriggerThreshold = userTriggerThreshold;
	}

	public String getDestIPAddress() {
		return destIPAddress;
	}

	public void setDestIPAddress(String destIPAddress) {
		this.destIPAddress = destIPAddress;
	}

	public int getVideoDestPortNo() {
		return videoDestPortNo;
	}

	public void setVideoDestPortNo(int videoDestPortNo) {
		this.videoDestPortNo = videoDestPortNo;
	}

	public int getAudioDestPortNo() {
		return audioDestPortNo;
	}

	public void setAudioDestPortNo(int audioDestPortNo) {
		this.audioDestPortNo = audioDestPortNo;
	}

	public String getDestIPv6Address() {
		return destIPv6Address;
	}

	public void setDestIPv6Address(String destIPv6Address) {
		this.destIPv6Address = destIPv6Address;
	}

	public int getTtl() {
		return ttl;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	
}
