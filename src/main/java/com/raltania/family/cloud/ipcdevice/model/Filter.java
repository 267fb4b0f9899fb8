/*
 * Maps a Filter element with no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One filter of an event history query.
 */
@Root(name = "Filter")
public class Filter implements Serializable {

	private static final long serialVersionUID = 2236385046526008918L;
}
