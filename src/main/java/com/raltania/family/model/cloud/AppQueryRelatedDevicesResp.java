/*
 * Maps the appQueryRelatedDevices XML reply in the urn:skylight namespace. It holds the list of
 * DeviceDetails entries under ownDevices, a mandatory ResponseStatus and an optional version
 * attribute. Getters and setters hand the list and status straight through with no copying.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "appQueryRelatedDevices")
public class AppQueryRelatedDevicesResp implements Serializable {

    private static final long serialVersionUID = 6708709490389379570L;
    
    /**
     * The entries are wrapped in an ownDevices element. It is optional, so when no devices are
     * returned the element may be absent and this field stays null rather than an empty list.
     */
    @ElementList(name = "ownDevices",required = false)
    private List<DeviceDetails> ownDevices;

	
	/**
	 * Required, so a reply missing ResponseStatus is rejected when read.
	 */
	@Element(name = "ResponseStatus")    
    private ResponseStatus responseStatus;
	

	
	@Attribute(name = "version", required = false)
    private String version;
	
	
	
	
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the ownDevices
	 */
	public List<DeviceDetails> getOwnDevices() {
		return ownDevices;
	}

	/**
	 * @param ownDevices the ownDevices to set
	 */
	public void setOwnDevices(List<DeviceDetails> ownDevices) {
		this.ownDevices = ownDevices;
	}

	/**
	 * @return the responseStatus
	 */
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	/**
	 * @param responseStatus the responseStatus to set
	 */
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
