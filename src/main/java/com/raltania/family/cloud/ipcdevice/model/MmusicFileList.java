/*
 * Holds a musicFileList document with an optional list of MmusicFile entries and an optional
 * ResponseStatus. Simple XML binds both through field annotations, and the class is also
 * Java-serializable.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="musicFileList")
public class MmusicFileList implements Serializable {

	private static final long serialVersionUID = 5697411480750940289L;
	/**
	 * This list is not inline, so its entries sit inside a wrapper element named after this field.
	 * Because of required=false, the field stays null when that wrapper is absent.
	 */
	@ElementList(required=false)
	private List<MmusicFile> musicFileList;
	@Element(name="ResponseStatus",required=false)
	private ResponseStatus responseStatus;

	public List<MmusicFile> getMusicFileList() {
		return musicFileList;
	}

	public void setMusicFileList(List<MmusicFile> musicFileList) {
		this.musicFileList = musicFileList;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

}
