/*
 * Writes the old and new password as elements of changePassword in the urn:skylight namespace,
 * each left out while null.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Changes the account password (users/changePw.app).
 */
@Root(name = "changePassword")
@Namespace(reference = "urn:skylight")
public class ChangePassword implements Serializable {

	private static final long serialVersionUID = 5498369416178067884L;

	@Element(required = false)
	private String oldPassword;

	@Element(required = false)
	private String newPassword;

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
