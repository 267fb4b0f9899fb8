/*
 * Reads an installDevices element using the device list and getter inherited from OwnDevices; only
 * the root name differs.
 */
package com.raltania.family.cloud.ipcdevice.model;

import org.simpleframework.xml.Root;

/**
 * The devices a user installed; the same shape as OwnDevices.
 */
@Root(name = "installDevices")
public class InstallDevices extends OwnDevices {

	private static final long serialVersionUID = -3700733979967045052L;
}
