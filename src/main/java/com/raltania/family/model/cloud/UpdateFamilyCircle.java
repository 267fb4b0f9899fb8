/*
 * Request body for changing a family circle, serialized as an appUpdateFamily root in the
 * urn:skylight namespace. Only circleId is mandatory. The new name, portrait id and version
 * attribute are optional, so leaving any of them null drops it from the XML and sends only the
 * fields that are set.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="appUpdateFamily")
@Namespace(reference = "urn:skylight")
public class UpdateFamilyCircle implements Serializable
{
	private static final long serialVersionUID = -7620435178023928286L;
	@Element
	private String  circleId;
	@Element(required = false)
	private String  newCircleName;
	@Element(required = false)
	private String  portraitId;
	/**
	 * Written as an attribute of the root element rather than as a child element.
	 */
	@Attribute(required=false)
	private String version;
	public String getCircleId() {
		return circleId;
	}
	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}
	public String getNewCircleName() {
		return newCircleName;
	}
	public void setNewCircleName(String newCircleName) {
		this.newCircleName = newCircleName;
	}
	public String getPortraitId() {
		return portraitId;
	}
	
	public static long getSerialversionuid() 
	{
		return serialVersionUID;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setPortraitId(String portraitId) {
		this.portraitId = portraitId;
	}
}
