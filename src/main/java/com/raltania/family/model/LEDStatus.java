/*
 * Reads the LEDswitchStatus element of a LEDStatus block in urn:skylight; the non-strict root
 * skips extra children, and an absent element gives null.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * LEDStatus: "on" or "off".
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "LEDStatus", strict = false)
public class LEDStatus implements Serializable {

	private static final long serialVersionUID = 4719632058822671330L;

	@Element( name = "LEDswitchStatus", required = false)
	private String LEDswitchStatus;

	public String getLEDswitchStatus() {
		return LEDswitchStatus;
	}
}
