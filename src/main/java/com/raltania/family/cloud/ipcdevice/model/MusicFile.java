/*
 * Names the MusicFile element and declares no fields; the camera model's MusicFile extends it.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A music file on a device.
 */
@Root(name = "MusicFile")
public class MusicFile implements Serializable {

	private static final long serialVersionUID = 7942414825027534607L;
}
