/*
 * Maps a deviceStatus element with no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * The device status in a P2P info reply.
 */
@Root(name = "deviceStatus")
public class DeviceStatus implements Serializable {

	private static final long serialVersionUID = -7972841955335665537L;
}
