/*
 * Maps an EventList element with no fields.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * The events of a HistoryEvents.
 */
@Root(name = "EventList")
public class EventList implements Serializable {

	private static final long serialVersionUID = 8093909723204793407L;
}
