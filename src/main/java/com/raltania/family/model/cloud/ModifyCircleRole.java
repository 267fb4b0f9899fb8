/*
 * Binds a modifyCircleRole element in the urn:skylight namespace; with no mapped fields it carries
 * only that name and namespace.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Changes the role of a circle member (family/modifyRole).
 */
@Root(name = "modifyCircleRole")
@Namespace(reference = "urn:skylight")
public class ModifyCircleRole implements Serializable {

	private static final long serialVersionUID = -6744244169380847422L;
}
