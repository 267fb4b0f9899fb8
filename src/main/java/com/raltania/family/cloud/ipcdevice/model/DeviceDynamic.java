/*
 * Maps a DeviceDynamic element with no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One device entry of a DeviceDynamicList.
 */
@Root(name = "DeviceDynamic")
public class DeviceDynamic implements Serializable {

	private static final long serialVersionUID = -1149130229097312190L;
}
