/*
 * Maps a deviceRecordSet element in the urn:skylight namespace that carries a device SN, an enable
 * flag and an optional version attribute.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "deviceRecordSet")
public class OffLineRecord implements Serializable {
	@Element(required = false)
	private String SN;
	/**
	 * This is a primitive int, so a missing enable element leaves 0 and reads the same as an
	 * explicit 0. The value is always written out.
	 */
	@Element(required = false)
	private int enable;
	
	@Attribute(required = false)
	private String version;

	private static final long serialVersionUID = -7350162017456007778L;

	public String getSN() {
		return SN;
	}

	public void setSN(String sN) {
		SN = sN;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
