/*
 * Reuses the cloud MmusicFileList mapping for the camera package, changing only the serialization
 * id.
 */
package com.raltania.family.model.camera;

import com.raltania.family.cloud.ipcdevice.model.MmusicFileList;

/**
 * The musicFileList element, as the cloud model reads it.
 */
public class MusicFileList extends MmusicFileList {

    private static final long serialVersionUID = -1931604727170382262L;
}
