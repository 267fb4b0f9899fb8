/*
 * Carries no data; because it is Serializable, it can still sit inside a serialized object graph.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Part of an action parameter; no caller reads its elements, so reading skips them.
 */
@Root(strict=false)
public class Playlist implements Serializable{

	private static final long serialVersionUID = -1269731604386092958L;
}
