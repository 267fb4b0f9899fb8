/*
 * Binds a deviceInfo element; nothing inside it is mapped, so instances hold no values.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One device of the feeds filter.
 */
@Root(name = "deviceInfo")
public class FeedsDeviceInfo implements Serializable {

	private static final long serialVersionUID = 8872426231506610381L;
}
