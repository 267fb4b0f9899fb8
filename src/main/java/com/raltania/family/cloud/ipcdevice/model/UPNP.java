/*
 * Binds the uPNP block of a NAT description: a map of named Mapping entries, a MappedIP string and
 * a nested private block with the same layout.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "uPNP")
public class UPNP implements Serializable {

	private static final long serialVersionUID = -501311208351907090L;
	@ElementMap(entry = "Mapping", key = "name", attribute = true, inline = true, required = false)
	private Map<String, String> upnps;
	@Element(required = false)
	private String MappedIP;
	/**
	 * Maps the private element. The field cannot be named private because that word is reserved in
	 * Java, so the explicit name supplies the tag.
	 */
	@Element(name = "private", required = false)
	private Private rivate;
	/**
	 * These constants are static and unannotated, so the XML mapping ignores them.
	 */
	public static final String RTSP = "RTSP";
	public static final String RTP = "RTP";
	public static final String HTTP = "HTTP";

	public Map<String, String> getUpnps() {
		return upnps;
	}

	public void setUpnps(Map<String, String> upnps) {
		this.upnps = upnps;
	}

	public String getMappedIP() {
		return MappedIP;
	}

	public void setMappedIP(String mappedIP) {
		MappedIP = mappedIP;
	}

	public Private getRivate() {
		return rivate;
	}

	public void setRivate(Private rivate) {
		this.rivate = rivate;
	}

}
