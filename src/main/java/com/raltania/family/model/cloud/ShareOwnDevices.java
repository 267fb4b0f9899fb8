/*
 * Simple XML mapping of the shareOwnDevices reply in namespace urn:skylight. ShareOwnDevicesReq
 * uses the same root name, but there circleList is a single ShareDevicesCircleList element. Here
 * it is a list of CircleInfo entries, and ResponseStatus is required.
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
 * 申报自己的设备，后台返回数据结构
 * 
 */
@Namespace(reference = "urn:skylight")
@Root(name = "shareOwnDevices")
public class ShareOwnDevices implements Serializable {

	private static final long serialVersionUID = -1579958329558343994L;
	@Attribute(name = "version", required = false)
	private String version;
	/**
	 * Optional, so it is null when the reply lists no circles.
	 */
	@ElementList(name = "circleList", required = false)
	private List<CircleInfo> circleList;
	@Element(name = "ResponseStatus")
	private ResponseStatus responseStatus;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<CircleInfo> getCircleList() {
		return circleList;
	}

	public void setCircleList(List<CircleInfo> circleList) {
		this.circleList = circleList;
	}
}
