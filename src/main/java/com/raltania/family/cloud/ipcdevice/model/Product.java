/*
 * Builds the product element that a registration writes. Callers fill model, serial, make date,
 * expiry, version and a nested ipv4 holding the MAC through the setters, and the XML writer reads
 * the fields. Fields that are never set stay null and, being optional, are left out of the output.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The product facts written into the encrypted session info of a device registration.
 */
@Root(name = "product")
public class Product implements Serializable {

	private static final long serialVersionUID = -5284475931459447370L;

	@Element(required = false)
	private String model;

	/**
	 * Written as upper-case SN.
	 */
	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String makedate;

	@Element(required = false)
	private String expired;

	@Element(required = false)
	private String version;

	@Element(name = "ipv4", required = false)
	private Ipv4 ipv4;

	public void setModel(String model) {
		this.model = model;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setMakedate(String makedate) {
		this.makedate = makedate;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setIpv4(Ipv4 ipv4) {
		this.ipv4 = ipv4;
	}

	/**
	 * Nested ipv4 element that holds only the MAC, which is also skipped when null.
	 */
	@Root(name = "ipv4")
	public static class Ipv4 implements Serializable {

		private static final long serialVersionUID = 5403527678703536795L;

		@Element(required = false)
		private String mac;

		public void setMac(String mac) {
			this.mac = mac;
		}
	}
}
