/*
 * Names the UserInfo element; the class declares no data fields, only its serialization id.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One user of a UserInfoList.
 */
@Root(name = "UserInfo")
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 3241196851977029533L;
}
