/*
 * Describes an output port's power-on behaviour with a default state, an output state and a pulse
 * duration; only outputState has a getter. pulseDuration is an int, so it reads as 0 when the
 * element is absent.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * PowerOnState of an output port.
 */
public class PowerOnState implements Serializable {

	private static final long serialVersionUID = 6606474131340578130L;

	@Element( required = false)
	private String defaultState;

	@Element( required = false)
	private String outputState;

	@Element( required = false)
	private int pulseDuration;

	public void setDefaultState(String defaultState) {
		this.defaultState = defaultState;
	}

	public String getOutputState() {
		return outputState;
	}

	public void setOutputState(String outputState) {
		this.outputState = outputState;
	}

	public void setPulseDuration(int pulseDuration) {
		this.pulseDuration = pulseDuration;
	}
}
