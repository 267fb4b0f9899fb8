/*
 * Names the deleteCircleMember root in the urn:skylight namespace; with no fields declared, the
 * class carries no member to remove.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Removes a member from a family circle (family/deleteMember).
 */
@Root(name = "deleteCircleMember")
@Namespace(reference = "urn:skylight")
public class DeleteCircleMember implements Serializable {

	private static final long serialVersionUID = 4075613309495323581L;
}
