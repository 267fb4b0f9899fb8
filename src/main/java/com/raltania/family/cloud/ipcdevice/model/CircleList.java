/*
 * Maps a circleList element whose circleInfo entries appear directly under it, with no wrapping
 * element, each one read into a CircleInfo1 object in document order.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "circleList")  
public class CircleList implements Serializable {

	private static final long serialVersionUID = -4985737122439829809L;

	@ElementList(inline = true)
	private List<CircleInfo1> circleInfo;

	public List<CircleInfo1> getCircleInfo() {
		return circleInfo;
	}

	public void setCircleInfo(List<CircleInfo1> circleInfo) {
		this.circleInfo = circleInfo;
	}
}
