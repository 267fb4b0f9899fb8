/*
 * Maps the appThirdWechat request in the urn:skylight namespace, which sends third-party WeChat
 * login data: open id, union id, access token, a random value and a client kind. Every field is
 * optional on read.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "appThirdWechat")
@Namespace(reference="urn:skylight")
public class AppThirdWechat implements Serializable {

	private static final long serialVersionUID = -3669184192661893525L;
	
	/**
	 * No name is given, so the XML attribute takes the field's name, verson.
	 */
	@Attribute(required = false)
	private String verson;
	
	/**
	 * Kept as text; the note gives 6 as the client kind for this request.
	 */
	@Element(required = false)
	private String clientKind;  //客户端类型 6
	
	@Element(required = false)
	private String openId;
	
	@Element(required = false)
	private String unionId;
	
	@Element(required = false)
	private String accessToken;

	/**
	 * Written to the XML straight from the field, because Simple XML maps annotated fields
	 * directly without going through accessors.
	 */
	@Element(required = false)
	private String random;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getVerson() {
		return verson;
	}

	public void setVerson(String verson) {
		this.verson = verson;
	}

	public String getClientKind() {
		return clientKind;
	}

	public void setClientKind(String clientKind) {
		this.clientKind = clientKind;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
