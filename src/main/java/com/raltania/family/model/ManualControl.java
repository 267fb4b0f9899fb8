/*
 * Holds the optional actionMapping text of an output port's ManualControl element; the text stays
 * null when the element is absent.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * ManualControl
 */
public class ManualControl implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Element( required = false)
	private String actionMapping;

	public String getActionMapping()
	{
		return actionMapping;
	}

	public void setActionMapping(String actionMapping)
	{
		this.actionMapping = actionMapping;
	}
	
	
	
}
