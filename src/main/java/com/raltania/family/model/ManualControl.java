package com.raltania.family.model;

/**
 * ManualControl
 */
public class ManualControl 
{
	/**
	 * A plain field with no XML annotation here.
	 */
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
