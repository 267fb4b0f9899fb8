/*
 * Holds no fields, so reading one keeps nothing from its element but the fact that it was there.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Part of an action parameter; no caller reads its elements, so reading skips them.
 */
@Root(strict=false)
public class Snapshot implements Serializable{

	private static final long serialVersionUID = -6931875112306483251L;
}
