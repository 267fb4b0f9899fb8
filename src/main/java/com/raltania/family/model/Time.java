/*
 * Keeps only the optional version attribute of a Time element in urn:skylight; the non-strict root
 * lets the time values inside be read past without error.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Time: the camera's system time; no caller reads its elements, so reading skips them.
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "Time", strict = false)
public class Time implements Serializable {

	private static final long serialVersionUID = 2301873411862536412L;

	@Attribute( required = false)
	private String version;
}
