/*
 * Binds a queryCircleMemberDevices element in the urn:skylight namespace; no fields are mapped, so
 * only the element name and namespace apply.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Asks for the devices of a circle member (family/memberDevice).
 */
@Root(name = "queryCircleMemberDevices")
@Namespace(reference = "urn:skylight")
public class QueryCircleMemberDevices implements Serializable {

	private static final long serialVersionUID = 1181005710234060078L;
}
