/*
 * Reads the appQuerySnDeviceLive reply in the urn:skylight namespace. Per the sample at the end of
 * the class, it reports a status and the current server URI for the device with one serial number.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "appQuerySnDeviceLive")
@Namespace(reference="urn:skylight")
public class AppQuerySnDeviceLive implements Serializable {

	private static final long serialVersionUID = 6090511381589376236L;

	@Attribute(required = false)
	private String version;
	
	@Element(name = "ResponseStatus",required = false)   //接口调用详细情况
	private ResponseStatus mResponseStatus;
	
	/**
	 * mainUrl holds that URI. Both it and ResponseStatus are optional, so a reply may lack either
	 * one, and the matching getter then returns null.
	 */
	@Element(required = false)
	private String mainUrl;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}

	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}
	
	/*	
	 * <appQuerySnDeviceLive version="1.01">
	    <ResponseStatus>
	    <statusCode>0</statusCode>
	    <statusString>OK</statusString> 
	    <subStatusCode>OK</subStatusCode> 
	    </ResponseStatus>
		<mainUrl>这个sn号的设备当前服务器1uri地址</mainUrl>
		</appQuerySnDeviceLive>
		*/
	
}
