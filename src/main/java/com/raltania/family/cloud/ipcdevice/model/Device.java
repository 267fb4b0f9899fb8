/*
 * Maps one device record, with root name devices, holding a name, serial number, kind, online
 * status, model, id and sensors, all optional on read.
 */
package com.raltania.family.cloud.ipcdevice.model;

import com.raltania.family.model.cloud.DeviceSensors;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "devices")
public class Device implements Serializable {
	private static final long serialVersionUID = 5285592949476931651L;
	
	@Element(required = false)
	private String deviceName;     //设备名称和sn对应
	
	@Element(name = "SN",required = false)
	private String sn;
	
	/**
	 * A record without this element reads as false; the note gives 1 for the user who added the
	 * device and 0 for a sharer.
	 */
	@Element(required = false)
	private boolean userType; // 1:添加设备   0:分享者
	
	/**
	 * A primitive int, so an absent deviceKind reads as 0, which matches none of the kinds 1, 2
	 * and 3 listed in the note.
	 */
	@Element(required = false)
	private int deviceKind; //设备类型 1：IPC  2:硬件产品,3:APP云端
	
	/**
	 * An absent element likewise reads as 0, the same value the note uses for offline.
	 */
	@Element(required = false)
	private int onLineStatus;	//设备在线状态,0:离线 1:在线
	
	/**
	 * The XML tag is deviceModel, but Java code reaches it through getModel and setModel.
	 */
	@Element(name = "deviceModel", required = false)
	private String deviceModel;  //设备型号,IPC为IPC型号, 硬件为 产品型号(需对应区分)
	
	@Element(name = "deviceId", required = false)
	private String deviceId; 
	
	@Element(name = "Sensors", required = false)
	private DeviceSensors sensors; 

	public boolean isUserType() {
		return userType;
	}

	public void setUserType(boolean userType) {
		this.userType = userType;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getModel() {
		return deviceModel;
	}

	public void setModel(String model) {
		this.deviceModel = model;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}


	public DeviceSensors getSensors() {
		return sensors;
	}

	public void setSensors(DeviceSensors sensors) {
		this.sensors = sensors;
	}

	
	public int getDeviceKind() {
		return deviceKind;
	}

	public void setDevicesKind(int deviceKind) {
		this.deviceKind = deviceKind;
	}

	public int getOnLineStatus() {
		return onLineStatus;
	}

	public void setOnLineStatus(int onLineStatus) {
		this.onLineStatus = onLineStatus;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
