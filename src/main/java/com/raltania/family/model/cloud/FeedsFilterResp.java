/*
 * Reply to the feed filter request, read by Simple XML from a feedsFilter root in urn:skylight,
 * the same root name the request uses. It holds a required ResponseStatus, an optional list of
 * FeedsDeviceInfo entries and an optional version.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 家庭圈Feed过滤接口返回数据<br/>
 */
@Namespace(reference = "urn:skylight")
@Root(name = "feedsFilter")
public class FeedsFilterResp implements Serializable {

	private static final long serialVersionUID = 6701709440389379570L;
	
	/**
	 * Required by default, so a reply that lacks a ResponseStatus element fails to parse.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus responseStatus;
	
	/**
	 * When the element is absent, the list stays null rather than empty, so callers must check it
	 * before iterating.
	 */
	@ElementList(name = "deviceInfoList", required = false)
	private List<FeedsDeviceInfo> DeviceInfoList;
	
	@Attribute(name = "version", required = false)
	private String version;

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public List<FeedsDeviceInfo> getDeviceInfoList() {
		return DeviceInfoList;
	}
	
	public void setDeviceInfoList(List<FeedsDeviceInfo> deviceInfoList) {
		DeviceInfoList = deviceInfoList;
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
