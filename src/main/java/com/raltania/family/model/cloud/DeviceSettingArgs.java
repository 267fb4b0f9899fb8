package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Maps MemberDeviceSetting. All six setting elements are required, so a partial object cannot be
 * deserialized.
 */
@Namespace(reference = "urn:skylight")
@Root(name = "MemberDeviceSetting")
public class DeviceSettingArgs implements Serializable {

    private static final long serialVersionUID = 6701709420389379590L;

    @Element(name = "name")
    private String name;

    /**
     * The boolean elements are parsed from text; a missing one causes deserialization to fail.
     */
    @Element(name = "isScheduledStandby")
    private boolean isScheduledStandby;

    @Element(name = "isMute")
    private boolean isMute;

    /**
     * degree and timeZoneNumber are kept as strings and passed through without validation.
     */
    @Element(name = "degree")
    private String degree;

    @Element(name = "isImageRotated180degree")
    private boolean isImageRotated180degree;

    @Element(name = "timeZoneNumber")
    private String timeZoneNumber;
    
   /**
    * Optional here, so the same class can be read whether or not a status is present.
    */
   @Element(name = "ResponseStatus", required = false)    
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
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the isScheduledStandby
	 */
	public boolean isScheduledStandby() {
		return isScheduledStandby;
	}

	/**
	 * @param isScheduledStandby the isScheduledStandby to set
	 */
	public void setScheduledStandby(boolean isScheduledStandby) {
		this.isScheduledStandby = isScheduledStandby;
	}

	/**
	 * @return the isMute
	 */
	public boolean isMute() {
		return isMute;
	}

	/**
	 * @param isMute the isMute to set
	 */
	public void setMute(boolean isMute) {
		this.isMute = isMute;
	}

	/**
	 * @return the degree
	 */
	public String getDegree() {
		return degree;
	}

	/**
	 * @param degree the degree to set
	 */
	public void setDegree(String degree) {
		this.degree = degree;
	}

	/**
	 * @return the isImageRotated180degree
	 */
	public boolean isImageRotated180degree() {
		return isImageRotated180degree;
	}

	/**
	 * @param isImageRotated180degree the isImageRotated180degree to set
	 */
	public void setImageRotated180degree(boolean isImageRotated180degree) {
		this.isImageRotated180degree = isImageRotated180degree;
	}

	/**
	 * @return the timeZoneNumber
	 */
	public String getTimeZoneNumber() {
		return timeZoneNumber;
	}

	/**
	 * @param timeZoneNumber the timeZoneNumber to set
	 */
	public void setTimeZoneNumber(String timeZoneNumber) {
		this.timeZoneNumber = timeZoneNumber;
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
