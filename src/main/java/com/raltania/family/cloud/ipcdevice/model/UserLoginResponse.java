/*
 * Reads an appUserLogin reply: the status under ResponseStatus, the user id and the random. Each
 * may be absent, and its getter then returns null.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to a login: the user id and the random that Digest signs with.
 */
@Root(name = "appUserLogin")
public class UserLoginResponse implements Serializable {

	private static final long serialVersionUID = -1396652618881896587L;

	/**
	 * The ResponseStatus element is read into this package's non-strict subclass.
	 */
	@Element(name = "ResponseStatus", required = false)
	private ResponseStatus responseStatus;

	@Element(required = false)
	private String userId;

	@Element(required = false)
	private String random;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getUserId() {
		return userId;
	}

	public String getRandom() {
		return random;
	}
}
