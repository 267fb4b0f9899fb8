/*
 * Maps a HistoryEventDynamic element onto an optional HistoryEvents block plus any number of
 * HistoryDynamics entries placed directly under the root.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "HistoryEventDynamic")
public class HistoryEventDynamic implements Serializable {

	private static final long serialVersionUID = 9016967682590913741L;

	@Element(name = "HistoryEvents", required = false)
	private HistoryEvents historyEvents;

	public HistoryEvents getHistoryEvents() {
		return historyEvents;
	}

	public void setHistoryEvents(HistoryEvents historyEvents) {
		this.historyEvents = historyEvents;
	}

	/**
	 * Inline, so the HistoryDynamics entries are siblings of HistoryEvents. The list is optional
	 * and may be null when none appear.
	 */
	@ElementList(inline = true, required = false)
	private List<HistoryDynamics> historyDynamics;

	public List<HistoryDynamics> getHistoryDynamics() {
		return historyDynamics;
	}

	public void setHistoryDynamics(List<HistoryDynamics> historyDynamics) {
		this.historyDynamics = historyDynamics;
	}
}
