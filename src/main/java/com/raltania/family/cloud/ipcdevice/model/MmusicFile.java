/*
 * Names the musicFile element for XML mapping; the class itself declares no data fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One entry of MmusicFileList.
 */
@Root(name = "musicFile")
public class MmusicFile implements Serializable {

	private static final long serialVersionUID = 1072070681571276959L;
}
