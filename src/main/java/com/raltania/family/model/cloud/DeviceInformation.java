/*
 * Shares the deviceInfo root name with DeviceInfo in this package and likewise declares no fields.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One device of a user's device list.
 */
@Root(name = "deviceInfo")
public class DeviceInformation implements Serializable {

	private static final long serialVersionUID = -1335674531532628432L;
}
