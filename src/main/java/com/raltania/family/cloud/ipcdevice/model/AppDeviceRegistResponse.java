/*
 * Reads the appDeviceRegist reply from the device management platform into a status, an optional
 * redirect holding a P2PURI value, and optional dateTime and authorize strings. Uriredirect is a
 * nested type so that the uriredirect element maps to its own object. Callers reach the URI
 * through getUriredirect().getP2pURI(), which needs a null check first because the whole
 * uriredirect element is optional.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 设备管理平台的回复，返回类型为appDeviceRegist
 */
@Root(name = "appDeviceRegist")
public class AppDeviceRegistResponse implements Serializable {
	private static final long serialVersionUID = -6301922228589083236L;
/*	<appDeviceRegist version="1.01"> 
	<ResponseStatus> 
	<statusCode>0</statusCode> 
	<statusString>OK</statusString> 
	<subStatusCode>OK</subStatusCode> 
	</ResponseStatus> 
	<uriredirect>
	<P2PURI>...</P2PURI>
	</uriredirect> 
	</appDeviceRegist> */

	@Attribute (required = false)
	private String version;
	/**
	 * ResponseStatus is the only required child of the root, so a reply without it fails to read.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus mResponseStatus;

	@Element (name = "uriredirect", required = false)
	private Uriredirect uriredirect;
	
	@Element(required=false)
	private String dateTime;
	
	@Element(required=false)
	private String authorize;
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getAuthorize() {
		return authorize;
	}

	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}

	public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}

	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}

	public Uriredirect getUriredirect() {
		return uriredirect;
	}

	public void setUriredirect(Uriredirect uriredirect) {
		this.uriredirect = uriredirect;
	}

	public static class Uriredirect implements Serializable {
		private static final long serialVersionUID = -6684786606496494054L;
		
		/**
		 * Required inside uriredirect: when that element is present it must hold P2PURI, even
		 * though the outer element itself may be absent.
		 */
		@Element(name = "P2PURI")
		private String p2pURI;

		public String getP2pURI() {
			return p2pURI;
		}

		public void setP2pURI(String p2pURI) {
			this.p2pURI = p2pURI;
		}
	}
	
}
