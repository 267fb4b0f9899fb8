/*
 * Holds the audio settings of one streaming channel in public fields that the setters also fill;
 * PSIAStreamChannel holds one through its audio property. The int fields read 0 and the strings
 * null until set.
 */
package com.raltania.family.model;

/**
 * A plain holder for the audio part of a streaming channel. FamilyWriteXML writes each field under
 * its own name.
 */
public class Audio {

	/**
	 * Public with no getters, so each field is read directly; renaming a field changes the element
	 * name written.
	 */
	public boolean enabled;

	public String audioInputChannelID;

	public String audioCompressionType;

	public String audioInboundCompressionType;

	public int audioBitRate;

	public int audioSamplingRate;

	public int audioResolution;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setAudioInputChannelID(String audioInputChannelID) {
		this.audioInputChannelID = audioInputChannelID;
	}

	public void setAudioCompressionType(String audioCompressionType) {
		this.audioCompressionType = audioCompressionType;
	}

	public void setAudioInboundCompressionType(String audioInboundCompressionType) {
		this.audioInboundCompressionType = audioInboundCompressionType;
	}

	public void setAudioBitRate(int audioBitRate) {
		this.audioBitRate = audioBitRate;
	}

	public void setAudioSamplingRate(int audioSamplingRate) {
		this.audioSamplingRate = audioSamplingRate;
	}

	public void setAudioResolution(int audioResolution) {
		this.audioResolution = audioResolution;
	}
}
