/*
 * Wraps a list of PushEvent objects. Unlike its element type, it carries no Simple XML annotations
 * and is only marked Serializable.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

public class PushEventList implements Serializable
{

	private static final long serialVersionUID = -1206123271288633417L;
	private List<PushEvent> detectEvents;

	public List<PushEvent> getDetectEvents() {
		return detectEvents;
	}

	public void setDetectEvents(List<PushEvent> detectEvents) {
		this.detectEvents = detectEvents;
	}

}
