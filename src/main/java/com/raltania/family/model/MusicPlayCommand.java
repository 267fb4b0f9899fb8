/*
 * Maps a musicPlayCommand element in the urn:skylight namespace: an optional file name and command
 * string, a required int location and delay, and an optional version attribute.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * MusicPlayCommand Mode mapping
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "musicPlayCommand")
public class MusicPlayCommand  implements Serializable{

	private static final long serialVersionUID = 8701895696465763681L;

	@Element( required = false)
	private String fileName;
	
	@Element
	private int location;
	
	@Element( required = false)
	private String command;
	
	/**
	 * Required int: a document missing delay fails to deserialize instead of defaulting to 0, and
	 * the same holds for location.
	 */
	@Element
	private int delay;
	
	/**
	 * Exposed through getVesion and setVesion, which read and write this version field.
	 */
	@Attribute(required = false)
	private String version;

	
	public String getVesion() {
		return version;
	}

	public void setVesion(String vesion) {
		this.version = vesion;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	
	
	

}
