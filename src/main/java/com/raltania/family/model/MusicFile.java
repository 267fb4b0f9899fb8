/*
 * Adds nothing to the cloud MusicFile; it only gives the camera package its own type and
 * serialization id.
 */
package com.raltania.family.model;

/**
 * A music file on the camera: the same element the music play status lists.
 */
public class MusicFile extends com.raltania.family.cloud.ipcdevice.model.MusicFile {

	private static final long serialVersionUID = 1794626391043372105L;
}
