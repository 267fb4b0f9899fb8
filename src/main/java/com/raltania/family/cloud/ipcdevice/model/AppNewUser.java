/*
 * Maps only an appNewUser root in the urn:skylight namespace; it has no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * A new account (users, users/thirdId).
 */
@Root(name = "appNewUser")
@Namespace(reference = "urn:skylight")
public class AppNewUser implements Serializable {

	private static final long serialVersionUID = 138578267849599466L;
}
