package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maps a devices entry. deviceId, deviceModel, deviceName, SN and onLineStatus are required; a
 * missing one makes the whole list fail to parse.
 */
@Root(name = "devices")
public class DeviceDetails implements Serializable {

    private static final long serialVersionUID = 6708709590389379570L;

    @Element(name = "deviceId")
    private String deviceId;
    
    @Element(name = "deviceModel")
    private String deviceModel;
    
    @Element(name = "deviceName")
    private String deviceName;
    
    @Element(name = "SN")
    private String SN;
    
    /**
     * Optional int; it becomes 0 when absent, so it cannot be told apart from an explicit 0.
     */
    @Element(name = "deviceKind", required = false)
    private int deviceKind;
    
    /**
     * Required and parsed as an int; non-numeric text fails deserialization.
     */
    @Element(name = "onLineStatus")
    private int onLineStatus;
    
    /**
     * Optional sensor block under the capitalised tag Sensors; null when absent.
     */
    @Element(name = "Sensors", required = false)
    private DeviceSensors sensors;
    

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the deviceModel
	 */
	public String getDeviceModel() {
		return deviceModel;
	}

	/**
	 * @param deviceModel the deviceModel to set
	 */
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/**
	 * @return the deviceName
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * @param deviceName the deviceName to set
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * @return the sN
	 */
	public String getSN() {
		return SN;
	}

	/**
	 * @param sN the sN to set
	 */
	public void setSN(String sN) {
		SN = sN;
	}

	/**
	 * @return the sensors
	 */
	public DeviceSensors getSensors() {
		return sensors;
	}

	/**
	 * @param sensors the sensors to set
	 */
	public void setSensors(DeviceSensors sensors) {
		this.sensors = sensors;
	}

	/**
	 * @return the deviceKind
	 */
	public int getDeviceKind() {
		return deviceKind;
	}

	/**
	 * @param deviceKind the deviceKind to set
	 */
	public void setDeviceKind(int deviceKind) {
		this.deviceKind = deviceKind;
	}

	/**
	 * @return the onLineStatus
	 */
	public int getOnLineStatus() {
		return onLineStatus;
	}

	/**
	 * @param onLineStatus the onLineStatus to set
	 */
	public void setOnLineStatus(int onLineStatus) {
		this.onLineStatus = onLineStatus;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
