/*
 * Names the setAppUserInfo root in the urn:skylight namespace; the class declares no fields, so no
 * icon or nickname is held here.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Sets the icon and nickname of a user (users/info/set).
 */
@Root(name = "setAppUserInfo")
@Namespace(reference = "urn:skylight")
public class AppUserInfoReq implements Serializable {

	private static final long serialVersionUID = -1398340136808849458L;
}
