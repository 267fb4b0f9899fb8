/*
 * Music playback settings for a scheduled action: a playList element, a sequence string and a
 * repeat flag, all of them optional in the XML.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class PlayMusic implements Serializable{

 
	private static final long serialVersionUID = -4356717031743072234L;
	

	@Element(name="playList",required=false)
	private Playlist playList ;
	
	@Element(required=false)
	private String sequence;
	
	/**
	 * When this element is absent, the field keeps the Java default, false.
	 */
	@Element(required=false)
	private boolean repeat;
	
	public Playlist getPlayList() {
		return playList;
	}

	public void setPlayList(Playlist playList) {
		this.playList = playList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public boolean isRepeat() {
		return repeat;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

}
