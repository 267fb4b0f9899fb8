/*
 * Maps the MusicPlayStatus element in the urn:skylight namespace to a list of MusicFile entries
 * and an optional version attribute.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "MusicPlayStatus")
public class MusicPlayStatus implements Serializable {

	private static final long serialVersionUID = -1669964317225500348L;
	/**
	 * The list is inline, so each MusicFile element is a direct child of the root with no wrapper.
	 * It has no required=false, so Simple treats it as mandatory.
	 */
	@ElementList(inline = true)
	private List<MusicFile> musicFiles;
	@Attribute(required = false)
	private String version;

	public List<MusicFile> getMusicFiles() {
		return musicFiles;
	}

	public void setMusicFiles(List<MusicFile> musicFiles) {
		this.musicFiles = musicFiles;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
