/*
 * Groups one streaming channel's id, name and enabled flag with its transport, video and audio
 * parts, each behind a getter and setter pair. The parts start as null and enabled as false, so a
 * value whose element the reader leaves out stays unset. Code that descends into transport, video
 * or audio must check for null first.
 */
package com.raltania.family.model;

/**
 * A streaming channel as FamilyXmlParse reads it and FamilyWriteXML writes it.
 */
public class PSIAStreamChannel {

	private String id;

	private String channelName;

	private boolean enabled;

	private Transport transport;

	private Video video;

	private Audio audio;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Transport getTransport() {
		return transport;
	}

	public void setTransport(Transport transport) {
		this.transport = transport;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public Audio getAudio() {
		return audio;
	}

	public void setAudio(Audio audio) {
		this.audio = audio;
	}
}
