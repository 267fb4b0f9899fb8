/*
 * Builds the QueryHistoryEventDynamic request in the urn:skylight namespace. The caller sets the
 * version attribute, the user id and an optional FilterList, and the writer emits only those that
 * are not null. Nothing here reads the request back, since it has no getters.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Asks for the event history of a user; the reply is QueryHistoryEventDynamicResponse.
 */
@Root(name = "QueryHistoryEventDynamic")
@Namespace(reference = "urn:skylight")
public class QueryHistoryEventDynamic implements Serializable {

	private static final long serialVersionUID = -4363953215954798594L;

	@Attribute(required = false)
	private String version;

	@Element(required = false)
	private String userId;

	/**
	 * Written as FilterList, with an upper-case F, not filterList.
	 */
	@Element(name = "FilterList", required = false)
	private FilterList filterList;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFilterList(FilterList filterList) {
		this.filterList = filterList;
	}
}
