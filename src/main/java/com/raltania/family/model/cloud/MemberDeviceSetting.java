/*
 * Maps a member device's settings to and from XML with Simple XML, using root MemberDeviceSetting
 * in the namespace InvokeRequest.xmlns. None of the elements or the version attribute is marked
 * optional. Under Simple XML's defaults every one is therefore required, so a document that lacks
 * any of them, ResponseStatus included, fails to read.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = InvokeRequest.xmlns)
@Root(name = "MemberDeviceSetting")
public class MemberDeviceSetting  implements Serializable{

	/**
	 * @Fields name : Device name
	 */
	@Element(name = "name")
	private String devicename;
	
	private static final long serialVersionUID = 6701748420389379570L;


	/**
	 * This required attribute differs from the other mappings in this package, which let version
	 * be absent.
	 */
	@Attribute(name = "version")
	private String version;

	@Element(name = "isScheduledStandby")
	private boolean isScheduledStandby;

	@Element(name = "isMute")
	private boolean isMute;

	/**
	 * Kept as text, with no numeric parsing here.
	 */
	@Element(name = "degree")
	private String degree;

	@Element(name = "isImageRotated180degree")
	private boolean isImageRotated180degree;

	/**
	 * Kept as text exactly as the XML carries it.
	 */
	@Element(name = "timeZoneNumber")
	private String timeZoneNumber;

	/**
	 * Status block of the reply; it is required by this mapping, so a settings document without it
	 * is rejected.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus responseStatus;
	
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public boolean isScheduledStandby() {
		return isScheduledStandby;
	}

	public void setScheduledStandby(boolean isScheduledStandby) {
		this.isScheduledStandby = isScheduledStandby;
	}

	public boolean isMute() {
		return isMute;
	}

	public void setMute(boolean isMute) {
		this.isMute = isMute;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public boolean isImageRotated180degree() {
		return isImageRotated180degree;
	}

	public void setImageRotated180degree(boolean isImageRotated180degree) {
		this.isImageRotated180degree = isImageRotated180degree;
	}

	public String getTimeZoneNumber() {
		return timeZoneNumber;
	}

	public void setTimeZoneNumber(String timeZoneNumber) {
		this.timeZoneNumber = timeZoneNumber;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
