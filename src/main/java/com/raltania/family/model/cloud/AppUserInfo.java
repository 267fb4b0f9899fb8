/*
 * Names the appUserInfo root; no fields are declared, so no account values are held here.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * The account and device info of a user (users/info).
 */
@Root(name = "appUserInfo")
public class AppUserInfo implements Serializable {

	private static final long serialVersionUID = 2151441187708416629L;
}
