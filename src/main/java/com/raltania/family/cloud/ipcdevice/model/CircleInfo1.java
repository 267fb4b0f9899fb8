/*
 * Maps a circleInfo element holding one required integer circleId, so text such as 100 is parsed
 * to an int, and an absent or non-numeric value fails the read.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "circleInfo")
public class CircleInfo1 implements Serializable {

	private static final long serialVersionUID = -5971598426870293161L;
	
	@Element
	private int circleId;	//	家族编号，100

	public int getCircleId() {
		return circleId;
	}

	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}
	
}
