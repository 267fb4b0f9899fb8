/*
 * Carries the same optional mode and uPNP fields as Nat, but under the root name NAT, which only
 * matters when this object is the document root itself.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "NAT")
public class Natt implements Serializable {

	private static final long serialVersionUID = 2207910011362312166L;
	@Element(required = false)
	private String mode;
	@Element(name = "uPNP", required = false)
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
