/*
 * Carries an output port state in an IOPortData element of urn:skylight. The setters write a new
 * state, and getOutputState reads the current one back. The root is not strict, so extra elements
 * in a reply are ignored.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * IOPortData: the state written to, or read from, one output port ("high" or "low").
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "IOPortData", strict = false)
public class IOPortData implements Serializable {

	private static final long serialVersionUID = -6427120458139945273L;

	@Attribute( required = false)
	private String version;

	@Element( required = false)
	private String outputState;

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOutputState() {
		return outputState;
	}

	public void setOutputState(String outputState) {
		this.outputState = outputState;
	}
}
