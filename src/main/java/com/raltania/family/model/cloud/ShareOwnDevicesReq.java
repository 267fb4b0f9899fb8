/*
 * Serializable Simple XML mapping of the shareOwnDevices request in namespace urn:skylight. Both
 * version and circleList are optional.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ShareDevicesCircleList;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 申报自己的设备。
 * 
 */
@Namespace(reference = "urn:skylight")
@Root(name = "shareOwnDevices")
public class ShareOwnDevicesReq implements Serializable {

	private static final long serialVersionUID = -1576908329558343994L;

	/**
	 * No default value, unlike QuitFamilyCircle, so the attribute is left out unless it is set.
	 */
	@Attribute(name = "version", required = false)
	private String version;

	/**
	 * Written as one element holding a ShareDevicesCircleList, not as an element list; it is
	 * omitted while null.
	 */
	@Element(name = "circleList", required = false)
	private ShareDevicesCircleList circleList;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ShareDevicesCircleList getCircleList() {
		return circleList;
	}

	public void setCircleList(ShareDevicesCircleList circleList) {
		this.circleList = circleList;
	}

}
