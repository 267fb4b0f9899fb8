/*
 * Binds the queryCircleMemberList reply in the urn:skylight namespace. It holds a required
 * ResponseStatus, an optional CircleList1 from the cloud model package and an optional version
 * attribute.
 */
package com.raltania.family.cloud.ipcdevice.model;

import com.raltania.family.model.cloud.CircleList1;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name="queryCircleMemberList")
public class QueryCircleMemberList1 implements Serializable {

	private static final long serialVersionUID = 8001709420389379570L;
	@Attribute(required=false)
	private String version;
	/**
	 * This element has no required=false. Reading therefore fails with a Simple exception when
	 * ResponseStatus is absent, and writing fails when the field is null.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus responseStatus;
	@Element(required=false)
	private CircleList1 circleList;
	
	public CircleList1 getCircleList() {
		return circleList;
	}

	public void setCircleList(CircleList1 circleList) {
		this.circleList = circleList;
	}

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

	/**
	 * Static accessor for the serialization constant; because it is static, it plays no part in
	 * the XML mapping.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
