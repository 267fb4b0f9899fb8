/*
 * Holds the AudioFile entries of the inner audioFileList element.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "audioFileList")
public class AudioFileListm implements Serializable{
	
	private static final long serialVersionUID = 3440473556740682393L;

	/**
	 * Inline, so each AudioFile entry sits directly under audioFileList with no wrapper element,
	 * and required=false lets the list have no entries.
	 */
	@ElementList(inline = true, required = false)
	private ArrayList<AudioFile> aList ;

	public ArrayList<AudioFile> getaList() {
		return aList;
	}

	public void setaList(ArrayList<AudioFile> aList) {
		this.aList = aList;
	}

}
