/*
 * Writes a forgetPw element in the urn:skylight namespace with a version attribute and an email
 * child. Both are optional, so one left null is omitted from the XML. Only setters exist, because
 * the object is built and sent.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Asks the cloud to mail a new password (users/forgetPw).
 */
@Root(name = "forgetPw")
@Namespace(reference = "urn:skylight")
public class ForgetpasswordReq implements Serializable {

	private static final long serialVersionUID = 7494686646788896597L;

	@Attribute(required = false)
	private String version;

	@Element(required = false)
	private String email;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
