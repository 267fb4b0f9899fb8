/*
 * Names the addFamilyMember root in the urn:skylight namespace; the class declares no fields, so
 * it carries nothing beyond the root and its namespace.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Adds a member to a family circle (family/add).
 */
@Root(name = "addFamilyMember")
@Namespace(reference = "urn:skylight")
public class AddFamilyMemberRequest implements Serializable {

	private static final long serialVersionUID = 7653227188470276178L;
}
