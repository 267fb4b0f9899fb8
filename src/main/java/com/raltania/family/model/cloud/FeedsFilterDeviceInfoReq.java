/*
 * Uses the same deviceInfo element name as FeedsDeviceInfo but is a separate type, likewise with
 * no mapped fields.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One device sent in the feeds filter.
 */
@Root(name = "deviceInfo")
public class FeedsFilterDeviceInfoReq implements Serializable {

	private static final long serialVersionUID = 5962474033031796622L;
}
