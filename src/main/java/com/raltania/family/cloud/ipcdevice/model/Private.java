/*
 * Binds the private element nested under UPNP: a name-keyed map of Mapping entries plus an
 * optional MappedIP string.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "private")
public class Private implements Serializable
{

	private static final long serialVersionUID = -7898736524107993474L;
	/**
	 * Each inline child such as <Mapping name="a">b</Mapping> becomes the map entry a to b. The
	 * field stays null when no Mapping elements appear.
	 */
	@ElementMap(entry = "Mapping", key = "name", attribute = true, inline = true, required = false)
	private Map<String, String> privates;
	@Element(required = false)
	private String MappedIP;

	public Map<String, String> getPrivates() {
		return privates;
	}

	public void setPrivates(Map<String, String> privates) {
		this.privates = privates;
	}

	public String getMappedIP() {
		return MappedIP;
	}

	public void setMappedIP(String mappedIP) {
		MappedIP = mappedIP;
	}

}
