/*
 * Holds the parameters of one scheduled action, read from and written to XML by the Simple XML
 * framework. It has a required type string and optional payload elements for music playback,
 * snapshot, video clip, heartbeat and online toggling. Each payload field stays null when its
 * element is absent. Nothing here ties the type string to which payload is filled, so callers must
 * check for the payload they expect.
 */
package com.raltania.family.model;

import com.raltania.famliy.schedule.mode.ActionParameter.Heartbeat;
import com.raltania.famliy.schedule.mode.ActionParameter.ToggleOnline;
import com.raltania.famliy.schedule.mode.PlayMusic;
import com.raltania.famliy.schedule.mode.Snapshot;
import com.raltania.famliy.schedule.mode.VideoClip;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * ActionParameter
 */
public class ActionParameter implements Serializable{

	private static final long serialVersionUID = -2589113584781684915L;
	
	/**
	 * Required: a document without a type element fails to deserialize.
	 */
	@Element
	private String type;

	@Element(required=false)
	private PlayMusic play_music;

	/**
	 * Read from and written as snapShot rather than the field name.
	 */
	@Element(name = "snapShot",required=false)
	private Snapshot snapshot;
	
	@Element(required=false)
	private VideoClip video_clip;
	
	
	/**
	 * Heartbeat and ToggleOnline are nested types of the schedule package's ActionParameter, not
	 * of this class.
	 */
	@Element(required=false)
	private Heartbeat heartbeat;
	
	
	@Element(required=false)
	private ToggleOnline toggle_online;
	
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public PlayMusic getPlay_music() {
		return play_music;
	}

	public void setPlay_music(PlayMusic play_music) {
		this.play_music = play_music;
	}

	public Snapshot getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(Snapshot snapshot) {
		this.snapshot = snapshot;
	}

	public VideoClip getVideo_clip() {
		return video_clip;
	}

	public void setVideo_clip(VideoClip video_clip) {
		this.video_clip = video_clip;
	}

	public Heartbeat getHeartbeat() {
		return heartbeat;
	}

	public void setHeartbeat(Heartbeat heartbeat) {
		this.heartbeat = heartbeat;
	}

	public ToggleOnline getToggle_online() {
		return toggle_online;
	}

	public void setToggle_online(ToggleOnline toggle_online) {
		this.toggle_online = toggle_online;
	}

	
	
	
}
