/*
 * Maps one output port element in the urn:skylight namespace: a required id, required PowerOnState
 * and ManualControl children, and an optional version attribute.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * IOOutputPort
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "IOOutputPort")
public class IOOutputPort implements Serializable{
	

	private static final long serialVersionUID = 3663625332621668927L;

	@Attribute(required = false)
	private String version;
	

	@Element
	private String id;
	
	/**
	 * Uses the capitalised element name PowerOnState; a document missing it fails the read.
	 */
	@Element( name = "PowerOnState")
	private PowerOnState powerOnState;
	
	
	/**
	 * Written under the capitalised name ManualControl; its only content is an optional
	 * actionMapping string.
	 */
	@Element( name = "ManualControl")
	private ManualControl manualControl;


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public PowerOnState getPowerOnState() {
		return powerOnState;
	}


	public void setPowerOnState(PowerOnState powerOnState) {
		this.powerOnState = powerOnState;
	}


	public ManualControl getManualControl() {
		return manualControl;
	}


	public void setManualControl(ManualControl manualControl) {
		this.manualControl = manualControl;
	}
	
	
	
	
	
	
}
