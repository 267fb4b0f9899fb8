/*
 * Maps the appAssociateMisc root of the reply, with no namespace and no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Reply to AppAssociateMisc.
 */
@Root(name = "appAssociateMisc")
public class AppAssociateMiscResponse implements Serializable {

	private static final long serialVersionUID = -965016405909101700L;
}
