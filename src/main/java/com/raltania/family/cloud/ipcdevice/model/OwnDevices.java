/*
 * Reads the devices of an ownDevices element into a list; InstallDevices reuses this mapping under
 * another root name.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The devices a user owns, one "devices" element each.
 */
@Root(name = "ownDevices")
public class OwnDevices implements Serializable {

	private static final long serialVersionUID = 3382135050861269106L;

	/**
	 * Inline, so entries sit directly under the root with no wrapper element; when none are
	 * present the field stays null rather than empty.
	 */
	@ElementList(inline = true, required = false)
	private List<Device> devices;

	public List<Device> getDevices() {
		return devices;
	}
}
