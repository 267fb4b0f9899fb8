/*
 * Maps a FilterList element whose Filter entries sit directly inside it.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The filters of an event history query.
 */
@Root(name = "FilterList")
public class FilterList implements Serializable {

	private static final long serialVersionUID = -3494034964188123318L;

	@ElementList(inline = true, required = false)
	private List<Filter> filter;

	public void setFilter(List<Filter> filter) {
		this.filter = filter;
	}
}
