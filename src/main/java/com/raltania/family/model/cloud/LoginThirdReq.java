/*
 * Writes a thirdId element in the urn:skylight namespace holding up to seven text children, one
 * per setter. Every child is optional, so a field still null is left out of the XML. With setters
 * only, the object is filled in and written, never read.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * A login through another account (users/thirdId).
 */
@Root(name = "thirdId")
@Namespace(reference = "urn:skylight")
public class LoginThirdReq implements Serializable {

	private static final long serialVersionUID = -3218920681154370195L;

	/**
	 * Element names come from the field names as spelled, e.g. openID and clientKind, so renaming
	 * a field changes the XML.
	 */
	@Element(required = false)
	private String email;

	@Element(required = false)
	private String clientKind;

	@Element(required = false)
	private String loginKind;

	@Element(required = false)
	private String openID;

	@Element(required = false)
	private String accessToken;

	@Element(required = false)
	private String portraitId;

	@Element(required = false)
	private String random;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setClientKind(String clientKind) {
		this.clientKind = clientKind;
	}

	public void setLoginKind(String loginKind) {
		this.loginKind = loginKind;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setPortraitId(String portraitId) {
		this.portraitId = portraitId;
	}

	public void setRandom(String random) {
		this.random = random;
	}
}
