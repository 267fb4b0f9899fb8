/*
 * Reads an audioFileList reply into an optional status, a version attribute, and a nested
 * audioFileList element mapped to AudioFileListm, which holds the entries.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "audioFileList")
public class AudioFileList implements Serializable {

	private static final long serialVersionUID = -3500834622478524914L;
	
	@Element(name = "ResponseStatus", required = false)
	private ResponseStatus responseStatus;
	
	@Attribute(required = false)
	private String version; // XML版本号

	/**
	 * No name is given, so the element name comes from the field: the inner element is also
	 * audioFileList, nested inside a root of the same name.
	 */
	@Element(required = false)
	private AudioFileListm audioFileList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public AudioFileListm getAudioFileList() {
		return audioFileList;
	}

	public void setAudioFileList(AudioFileListm audioFileList) {
		this.audioFileList = audioFileList;
	}

}
