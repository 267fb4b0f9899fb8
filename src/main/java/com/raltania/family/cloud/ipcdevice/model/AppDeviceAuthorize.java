/*
 * Maps the appDeviceAuthorize XML message, in the urn:skylight namespace, that carries a device
 * serial number and the phone's current time zone when asking the device management platform for
 * authorization.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="urn:skylight")
@Root(name = "appDeviceAuthorize")
public class AppDeviceAuthorize implements Serializable {
	
	private static final long serialVersionUID = -7238288695173816333L;

	/**
	 * 向设备管理平台请求进行鉴权认证
	 */

	@Element
	private String SN;		//	设备序列号

	/**
	 * Required, like SN: reading a document that lacks either element fails with an exception
	 * instead of leaving the field null.
	 */
	@Element
	private String timeZone;		//	手机当前时区
	

	@Attribute(required=false) 
	private String version;	//	XML版本号

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSN() {
		return SN;
	}

	public void setSN(String sN) {
		SN = sN;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
