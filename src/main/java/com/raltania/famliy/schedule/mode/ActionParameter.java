/*
 * Describes the parameters of one scheduled action as Simple XML: a type string plus child
 * elements for a snapshot, a video clip, a heartbeat, music playback and an online toggle. Every
 * child is optional, so a document may carry any subset of them. Element names follow the field
 * names, such as "video_clip" and "play_music".
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Only the type element has a fixed place, and it is written before the other children.
 */
@Order(elements={"type"})
public class ActionParameter implements Serializable{

	private static final long serialVersionUID = -4261505979780306507L;
	
	@Element(required=false)
	private String type;
	
	@Element(required=false)
	private Snapshot snapshot;
	
	@Element(required=false)
	private VideoClip video_clip;
	
	@Element(required=false)
	private Heartbeat heartbeat;
	
	@Element(required=false)
	private PlayMusic play_music;
	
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


	public static class ToggleOnline implements Serializable{
		private static final long serialVersionUID = -7810852217473560567L; 
		/**
		 * Required whenever a toggle_online element is present; its value is read from a child
		 * named "toggleOnline".
		 */
		@Element(name="toggleOnline")
		private int toggleonline;

		public int getToggleonline() {
			return toggleonline;
		}
		public void setToggleonline(int toggleonline) {
			this.toggleonline = toggleonline;
		}
		
	}
	
	public static class Heartbeat implements java.io.Serializable{
		private static final long serialVersionUID = -4917132658035316384L;
		/**
		 * Required in any heartbeat element, so a heartbeat without an interval child fails to
		 * parse.
		 */
		@Element
		private int interval;

		public int getInterval() {
			return interval;
		}
		public void setInterval(int interval) {
			this.interval = interval;
		}
		
	}
}
