/*
 * Maps an audioFile root element with no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * An audio file the cloud offers.
 */
@Root(name = "audioFile")
public class AudioFile implements Serializable {

	private static final long serialVersionUID = 1823063390636666801L;
}
