/*
 * Names the IPCStatus element for XML mapping; the class carries no data fields of its own.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * The camera part of DeviceCurrentStatus.
 */
@Root(name = "IPCStatus")
public class IPCStatus implements Serializable {

	private static final long serialVersionUID = 3089233620255462978L;
}
