/*
 * Maps the appNewUser root of a reply, with no namespace and no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Reply to AppNewUser.
 */
@Root(name = "appNewUser")
public class AppNewUserResponse implements Serializable {

	private static final long serialVersionUID = -8510171207384303739L;
}
