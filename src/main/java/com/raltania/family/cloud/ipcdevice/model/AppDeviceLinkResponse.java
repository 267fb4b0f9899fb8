/*
 * Reads the platform's reply to an appDeviceLink request into an optional version attribute and a
 * ResponseStatus element. In the two samples below, statusCode 0 with OK marks success, and 1 with
 * a sub-status such as deviceOffLine marks failure.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "appDeviceLink")
public class AppDeviceLinkResponse implements Serializable {
/*<appDeviceLink version="1.0">
<ResponseStatus>
<statusCode>1</statusCode>
<statusString>Commponent Failed</statusString> 
<subStatusCode>deviceOffLine</subStatusCode> 
</ResponseStatus>
</appDeviceLink>*/

/*<appDeviceLink version="1.0">
<ResponseStatus>
<statusCode>0</statusCode>
<statusString>OK</statusString> 
<subStatusCode>OK</subStatusCode> 
</ResponseStatus>
</appDeviceLink>*/

	private static final long serialVersionUID = -834836121710847128L;
	
	@Attribute (required = false)
	private String version;

	/**
	 * Required: a reply without ResponseStatus fails to read rather than yielding a null status.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus mResponseStatus;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}

	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}
}
