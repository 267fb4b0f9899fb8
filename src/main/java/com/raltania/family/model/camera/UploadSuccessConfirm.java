/*
 * Writes exactly like the cloud UploadSuccessConfirm, which it extends; only the serialization id
 * is new.
 */
package com.raltania.family.model.camera;

/**
 * The upload confirmation, as the cloud model writes it.
 */
public class UploadSuccessConfirm extends com.raltania.family.cloud.ipcdevice.model.UploadSuccessConfirm {

    private static final long serialVersionUID = -3392015564893317036L;
}
