/*
 * Maps no fields; strict=false is what lets it accept an element that has children.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One file of a camera file list; no caller reads its elements, so reading skips them.
 */
@Root(strict=false)
public class Mfile implements Serializable{

	private static final long serialVersionUID = 3206751198350524477L;
}
