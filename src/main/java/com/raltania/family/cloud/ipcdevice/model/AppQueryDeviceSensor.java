/*
 * Reads the appQueryDevicesSensor reply: a required ResponseStatus, an optional sensors element
 * mapped to DeviceSensors, and an online flag for the camera.
 */
package com.raltania.family.cloud.ipcdevice.model;

import com.raltania.family.model.cloud.DeviceSensors;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
返回的消息包中<sensors>为<Sensors>的封装。
*/
@Root(name = "appQueryDevicesSensor")
public class AppQueryDeviceSensor implements Serializable {
	private static final long serialVersionUID = 6128300128867692316L;
	
	@Attribute(required = false)
	private String version;

	@Element(name = "ResponseStatus")   //接口调用详细情况
	private ResponseStatus responseStatus;
	
	/**
	 * The element tag here is lower-case sensors, while Device uses an upper-case Sensors tag for
	 * the same DeviceSensors type.
	 */
	@Element(name = "sensors",required = false)
	private DeviceSensors mSensors;
	
	/**
	 * The XML element is isLiveStatus, but Java code reaches it through getOnLineStatus and
	 * setOnLineStatus. Because it is a primitive int, a reply that omits it reads as 0.
	 */
	@Element(required = false)
	private int isLiveStatus;    //摄像头是否在线 1为在线
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	
	public int getOnLineStatus() {
		return isLiveStatus;
	}

	public void setOnLineStatus(int onLineStatus) {
		this.isLiveStatus = onLineStatus;
	}

	public DeviceSensors getmSensors() {
		return mSensors;
	}

	public void setmSensors(DeviceSensors mSensors) {
		this.mSensors = mSensors;
	}
}
