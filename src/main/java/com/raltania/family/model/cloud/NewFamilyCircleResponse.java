/*
 * Simple XML mapping of the appNewFamily reply in namespace urn:skylight, the same value as
 * InvokeRequest.xmlns written as a literal. The version attribute may be absent; circleId and
 * ResponseStatus are required.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This represents the response msg of creating a new family circles.
 *
 */
@Namespace(reference = "urn:skylight")
@Root(name = "appNewFamily")
public class NewFamilyCircleResponse implements Serializable{

	private static final long serialVersionUID = -5195077923651647698L;
	@Attribute(required = false)
	private String version;
	@Element(name = "circleId")
	private String circleId;

	/**
	 * Public field that also has accessors, so it can be read or changed either way.
	 */
	@Element(name = "ResponseStatus")
	public ResponseStatus responseStatus;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
}
