/*
 * Simple XML mapping of the queryCircleMemberList reply in namespace urn:skylight. It holds an
 * optional list of CircleMember entries wrapped in circleMemberList and a required ResponseStatus.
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

@Namespace(reference = "urn:skylight")
@Root(name = "queryCircleMemberList")
public class QueryCircleMemberList implements Serializable {

	private static final long serialVersionUID = 8001709420389379570L;

	@Attribute(required = false)
	private String version;

	/**
	 * Optional, so the list is null rather than empty when the element is missing, and callers
	 * must check.
	 */
	@ElementList(name = "circleMemberList", required = false)
	private List<CircleMember> ListCircleMember;

	/**
	 * Required; a reply without a status block fails to parse.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus responseStatus;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<CircleMember> getListCircleMember() {
		return ListCircleMember;
	}

	public void setListCircleMember(List<CircleMember> listCircleMember) {
		ListCircleMember = listCircleMember;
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
