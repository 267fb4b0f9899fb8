/*
 * Simple XML mapping of the reply that lists a family circle's member devices, in namespace
 * urn:skylight. The device list and ResponseStatus are required; the owner element may be absent.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;

/**
 * 查询家庭圈设备列表
 * 
 */
@Element(name = "queryCircleMemberDeviceList")
@Namespace(reference = "urn:skylight")
public class QueryCircleMemberDeviceList implements Serializable {

	private static final long serialVersionUID = 1001709420389379570L;

	@Attribute(required = false)
	private String version;

	/**
	 * The entries are wrapped in a circleMemberDeviceList element, each one mapped to
	 * CircleMemberDevice; the list itself must be present.
	 */
	@ElementList(name = "circleMemberDeviceList")
	private List<CircleMemberDevice> circleMemberDeviceList;

	/**
	 * Optional owner details; null when the reply omits them.
	 */
	@Element(name = "deviceOwner", required = false)
	private DeviceOwner deviceOwner;

	@Element(name = "ResponseStatus")
	private ResponseStatus responseStatus;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<CircleMemberDevice> getCircleMemberDeviceList() {
		return circleMemberDeviceList;
	}

	public void setCircleMemberDeviceList(
			List<CircleMemberDevice> circleMemberDeviceList) {
		this.circleMemberDeviceList = circleMemberDeviceList;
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
