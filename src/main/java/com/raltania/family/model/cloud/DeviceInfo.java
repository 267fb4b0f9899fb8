/*
 * Names the deviceInfo element and declares no fields; DeviceInformation uses the same root name.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One device of a member's device info list.
 */
@Root(name = "deviceInfo")
public class DeviceInfo implements Serializable {

	private static final long serialVersionUID = -6135499694572352011L;
}
