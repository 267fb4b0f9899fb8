/*
 * Reads the queryP2PInfo reply in the urn:skylight namespace into an optional P2PRandom value plus
 * a deviceStatus child and a NAT child.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "queryP2PInfo")
@Namespace(reference="urn:skylight")
public class AueryP2PInfoResponse implements Serializable {

	private static final long serialVersionUID = 2505718566295029660L;
	
	@Attribute(required=false)
	private String version;
	
	/**
	 * No name is given, so the element name comes from the field: P2PRandom.
	 */
	@Element(required = false)
	private String P2PRandom;
	
	@Element(name = "deviceStatus")
	private DeviceStatus deviceStatus;
	
	/**
	 * Both deviceStatus and NAT are required, so a reply missing either fails to read. The
	 * upper-case element NAT maps onto the nat field of type Natt.
	 */
	@Element(name = "NAT")
	private Natt nat;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public DeviceStatus getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(DeviceStatus deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public Natt getNat() {
		return nat;
	}

	public void setNat(Natt nat) {
		this.nat = nat;
	}

	public String getP2PRandom() {
		return P2PRandom;
	}

	public void setP2PRandom(String p2pRandom) {
		P2PRandom = p2pRandom;
	}

}
