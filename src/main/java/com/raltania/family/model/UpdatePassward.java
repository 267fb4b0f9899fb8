/*
 * Writes a User element in urn:skylight carrying the version attribute, user id, user name and
 * password, all set by the caller; any left null is omitted. The class name differs from the
 * element name, so in the XML it appears as User.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The camera user (PSIA User) whose password is checked or changed.
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "User")
public class UpdatePassward implements Serializable {

	private static final long serialVersionUID = -7047760417005294618L;

	@Attribute( required = false)
	private String version;

	@Element( required = false)
	private String id;

	@Element( required = false)
	private String userName;

	@Element( required = false)
	private String password;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
