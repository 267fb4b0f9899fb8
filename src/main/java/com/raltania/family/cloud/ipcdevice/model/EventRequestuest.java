/*
 * Writes the eventAlertList request: serial under SN, user, page number, page size and the time
 * range. The page fields are ints, so they are always written, as 0 when unset, while the string
 * fields drop out while null.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Asks for one page of a device's event alerts between two times; the reply is
 * EventAlertLists.
 */
@Root(name = "eventAlertList")
@Namespace(reference = "urn:skylight")
public class EventRequestuest implements Serializable {

	private static final long serialVersionUID = 6723493186012134858L;

	@Element(name = "SN", required = false)
	private String sn;

	@Element(required = false)
	private String userId;

	@Element(required = false)
	private int pageNo;

	@Element(required = false)
	private int perPageCount;

	@Element(required = false)
	private String startTime;

	@Element(required = false)
	private String endTime;

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPerPageCount(int perPageCount) {
		this.perPageCount = perPageCount;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
