/*
 * Maps the addFamilyMember XML message in the urn:skylight namespace. It carries a circle id, nick
 * name, circle role and user id, plus an optional portrait, member name and version attribute, and
 * a ResponseStatus. The elements without required = false are mandatory in Simple XML, so a
 * missing one makes reading fail, and each must be set before writing.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "addFamilyMember")
public class AddFamilyMember implements Serializable {

    private static final long serialVersionUID = 6701748420389379570L;

	/**
	 * This element and the three after it use the default required flag, so a document that lacks
	 * any of them is rejected when read.
	 */
	@Element
	private String circleId;
	@Element
	private String nickName;
	@Element
	private String circleRole;
	@Element
	private String userId;
	/**
	 * Optional, so a member without a portrait reads back with this left null.
	 */
	@Element(name = "portrait", required = false)
	private Portrait portrait;
	
	@Element(required = false)
	private String memberName;
	
	@Attribute(required = false)
	private String version;

    /**
     * Required, so it must be non-null before this object is written, even when it is used as an
     * outgoing request.
     */
    @Element(name = "ResponseStatus")    
    private ResponseStatus responseStatus;
    
	
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Static accessor that only returns the serialization id constant. It reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCircleRole() {
		return circleRole;
	}

	public void setCircleRole(String circleRole) {
		this.circleRole = circleRole;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Portrait getPortrait() {
		return portrait;
	}

	public void setPortrait(Portrait portrait) {
		this.portrait = portrait;
	}

	/**
	 * @return the responseStatus
	 */
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	/**
	 * @param responseStatus the responseStatus to set
	 */
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

}
