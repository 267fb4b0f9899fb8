/*
 * Binds NAT settings, an optional mode string and an optional uPNP block. When it is nested, as in
 * QueryP2PInfo, the parent's element name overrides the nat root name.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "nat")
public class Nat implements Serializable
{

	private static final long serialVersionUID = -3258026534894871385L;
	@Element(required=false)
	private String mode;
	@Element(name = "uPNP",required=false)
	private UPNP uPNP;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public UPNP getuPNP() {
		return uPNP;
	}

	public void setuPNP(UPNP uPNP) {
		this.uPNP = uPNP;
	}

}
