/*
 * Reads the appQueryRelatedDevices reply into a version attribute, the call status, and two device
 * groups named ownDevices and installDevices.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "appQueryRelatedDevices")
public class AppQueryRelatedDevices implements Serializable {
	
	private static final long serialVersionUID = 22833415017560830L;
	
	@Attribute(required = false)
	private String version;   //返回消息体的当前版本号

	/**
	 * Even ResponseStatus is optional here, so every getter may return null after reading and
	 * callers should check each one.
	 */
	@Element(name = "ResponseStatus", required=false)   //接口调用详细情况
	private ResponseStatus responseStatus;
	
	/**
	 * Each group maps to its own type, and an absent element leaves the field null rather than an
	 * empty group.
	 */
	@Element(name = "ownDevices",required=false)
	private OwnDevices ownDevices;
	
	@Element(name = "installDevices",required=false)
	private InstallDevices installDevices;

	public OwnDevices getOwnDevices() {
		return ownDevices;
	}

	public void setOwnDevices(OwnDevices ownDevices) {
		this.ownDevices = ownDevices;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public InstallDevices getInstallDevices() {
		return installDevices;
	}

	public void setInstallDevices(InstallDevices installDevices) {
		this.installDevices = installDevices;
	}

}
