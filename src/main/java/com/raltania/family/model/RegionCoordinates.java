/*
 * Names the RegionCoordinates element with no fields; since the root is not strict, every child
 * element is passed over while reading.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One corner of a detection region; no caller reads its elements, so reading skips them.
 */
@Root( name = "RegionCoordinates", strict = false)
public class RegionCoordinates implements Serializable {

	private static final long serialVersionUID = -512936447104338259L;
}
