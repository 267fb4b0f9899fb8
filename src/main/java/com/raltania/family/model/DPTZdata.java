/*
 * Maps DPTZdata in the urn:skylight namespace, keeping only the optional version attribute; the
 * non-strict root lets every child element pass unread.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * DPTZdata of the camera API; no caller reads its elements, so reading skips them.
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "DPTZdata", strict = false)
public class DPTZdata implements Serializable {

	private static final long serialVersionUID = 8829361190357410421L;

	@Attribute( required = false)
	private String version;
}
