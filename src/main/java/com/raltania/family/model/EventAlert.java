/*
 * Maps EventAlert in the urn:skylight namespace, keeping only the optional version attribute;
 * because the root is not strict, its child elements are read past, not stored.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * EventAlert of the camera API; no caller reads its elements, so reading skips them.
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "EventAlert", strict = false)
public class EventAlert implements Serializable {

	private static final long serialVersionUID = -2413698470150234870L;

	@Attribute( required = false)
	private String version;
}
