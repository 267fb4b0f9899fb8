/*
 * Names the deviceOwner element for XML mapping; the class declares no data fields.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * The owner of a circle member's devices.
 */
@Root(name = "deviceOwner")
public class DeviceOwner implements Serializable {

	private static final long serialVersionUID = -574525896943815713L;
}
