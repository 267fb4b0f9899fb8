/*
 * Maps the devicesInfo XML reply in the urn:skylight namespace, which carries a list of
 * DeviceInformation entries, a mandatory ResponseStatus and an optional version attribute. The
 * root element name differs from the class name, so lookups by element must use devicesInfo.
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
@Root(name = "devicesInfo")
public class AllDeviceInfo implements Serializable {

    private static final long serialVersionUID = 6496252844367779807L;
    

    /**
     * Not inline, so the entries sit inside a wrapping deviceInfoList element. Because it is
     * optional, a reply without that element leaves the field null rather than an empty list, and
     * callers have to check for null before iterating.
     */
    @ElementList(name = "deviceInfoList",required = false)
    private List<DeviceInformation> deviceInfoList;
    
    /**
     * Required, so a reply without a ResponseStatus element fails to parse.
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
	 * @return the deviceInfoList
	 */
	public List<DeviceInformation> getDeviceInfoList() {
		return deviceInfoList;
	}

	/**
	 * @param deviceInfoList the deviceInfoList to set
	 */
	public void setDeviceInfoList(List<DeviceInformation> deviceInfoList) {
		this.deviceInfoList = deviceInfoList;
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
