/*
 * Request body for the family-circle feed filter, written by Simple XML as a feedsFilter root in
 * urn:skylight with an optional deviceInfoList element and an optional version attribute.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.FeedsFilterDeviceInfoList;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 家庭圈Feed过滤接口<br/>
 */
@Namespace(reference = "urn:skylight")
@Root(name = "feedsFilter")
public class FeedsFilterReq implements Serializable {

	private static final long serialVersionUID = 7601709779389379570L;
	
	/**
	 * Optional, so a request that never calls setDeviceInfoList still serializes, just without
	 * this element.
	 */
	@Element(name = "deviceInfoList", required = false)
	private FeedsFilterDeviceInfoList DeviceInfoList;
	
	@Attribute(name = "version", required = false)
	private String version;

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public FeedsFilterDeviceInfoList getDeviceInfoList() {
		return DeviceInfoList;
	}
	
	public void setDeviceInfoList(FeedsFilterDeviceInfoList deviceInfoList) {
		DeviceInfoList = deviceInfoList;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
