/*
 * Keeps only the optional version attribute of an HttpHostNotification element in urn:skylight;
 * the root is not strict, so its children are skipped rather than rejected.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * HttpHostNotification of the camera API; no caller reads its elements, so reading skips them.
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "HttpHostNotification", strict = false)
public class HttpHostNotification implements Serializable {

	private static final long serialVersionUID = 5316243387419301164L;

	@Attribute( required = false)
	private String version;
}
