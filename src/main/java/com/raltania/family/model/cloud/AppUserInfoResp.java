package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The root name is setAppUserInfo even though the class is a reply. A reply is matched on this
 * element name, so it must stay as is.
 */
@Namespace(reference = "urn:skylight")
@Root(name = "setAppUserInfo")
public class AppUserInfoResp implements Serializable {

    private static final long serialVersionUID = -3112453871000551372L;
    
    /**
     * uuid, urlPath and serviceType are each optional and stay null when omitted.
     */
    @Element(name = "uuid",required = false)
    private String uuid;
    
    @Element(name = "urlPath",required = false)
    private String urlPath;
    
    @Element(name = "serviceType",required = false)
    private String serviceType;
    
    /**
     * Required; missing status makes deserialization fail.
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
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}


	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}


	/**
	 * @return the urlPath
	 */
	public String getUrlPath() {
		return urlPath;
	}


	/**
	 * @param urlPath the urlPath to set
	 */
	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}


	/**
	 * @return the serviceType
	 */
	public String getServiceType() {
		return serviceType;
	}


	/**
	 * @param serviceType the serviceType to set
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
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
