/*
 * Writes exactly as the cloud RequestUrl does; only the serialization id differs.
 */
package com.raltania.family.model.camera;

/**
 * The file URL request, as the cloud model writes it.
 */
public class RequestUrl extends com.raltania.family.cloud.ipcdevice.model.RequestUrl {

    private static final long serialVersionUID = 5183347150867241593L;
}
