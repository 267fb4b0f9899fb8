/*
 * Plain holder for a single enabled flag, with a public field and no XML mapping.
 */
package com.raltania.family.model;

/**
 * Security
 */
public class Security {

	public boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	
}
