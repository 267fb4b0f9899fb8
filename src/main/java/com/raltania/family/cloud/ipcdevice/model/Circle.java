/*
 * Maps one circle entry of a circles list, as in the sample below, reading the id, name and
 * portrait id as text.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*	<circles>
<circle>
<circleId>100</circleId>
<circleName>我的家族</circleName>
<portraitId>300</portraitId>
<isNew>1</isNew>  //是否有新信息
</circle>
<circle>
<circleId>200</circleId>
<circleName>小区业主群</circleName>
<portraitId>300</portraitId>
</circle>
</circles>
*/
@Root(name = "circle")
public class Circle implements Serializable {

	private static final long serialVersionUID = 6701709420389379570L;

	/**
	 * circleId, circleName and portraitId are required, so an entry lacking any of them fails to
	 * read. Ids stay strings, for example "100", with no numeric parsing.
	 */
	@Element(name = "circleId")
	private String circleId ;

	@Element(name = "circleName")
	private String circleName ;

	@Element(name = "portraitId")
	private String portraitId ;
	
	/**
	 * Optional: the second sample entry has no isNew, which leaves this field null, while the
	 * first entry carries 1 to mark new information.
	 */
	@Element(name = "isNew", required = false)
	private String isNew ;

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getPortraitId() {
		return portraitId;
	}

	public void setPortraitId(String portraitId) {
		this.portraitId = portraitId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
