/*
 * Inherits the whole cloud MusicPlayStatus mapping, changing only the serialization id.
 */
package com.raltania.family.model;

/**
 * The camera's music play status, as the cloud model reads it.
 */
public class MusicPlayStatus extends com.raltania.family.cloud.ipcdevice.model.MusicPlayStatus {

	private static final long serialVersionUID = -4105893620722951846L;
}
