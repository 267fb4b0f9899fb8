/*
 * Maps a DeviceInfo element with no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One device of a history event's DeviceInfoList.
 */
@Root(name = "DeviceInfo")
public class DeviceInfo1 implements Serializable {

	private static final long serialVersionUID = 8033471959469161059L;
}
