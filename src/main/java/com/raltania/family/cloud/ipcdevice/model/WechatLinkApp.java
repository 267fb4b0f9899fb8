/*
 * Builds a wechatLinkApp request in urn:skylight carrying a WeChat union id and the email and
 * password of the app account to link. Setters fill it, nothing here reads it back, and fields
 * left null are omitted.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Links a WeChat account to an app account (users/wechatLinkApp); the reply has the
 * same root.
 */
@Root(name = "wechatLinkApp")
@Namespace(reference = "urn:skylight")
public class WechatLinkApp implements Serializable {

	private static final long serialVersionUID = 6613800980728951624L;

	@Element(required = false)
	private String unionId;

	@Element(required = false)
	private String email;

	/**
	 * The element name is passWord, with a capital W, matching the field.
	 */
	@Element(required = false)
	private String passWord;

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
