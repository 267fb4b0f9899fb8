/*
 * Serializable Simple XML mapping under root quitFamilyCircle in namespace urn:skylight. version
 * defaults to "1.0", so it is written without being set. circleId is required and must be set
 * before writing. confirm is optional.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 退出家庭圈
 * 
 */
@Namespace(reference = "urn:skylight")
@Root(name = "quitFamilyCircle")
public class QuitFamilyCircle implements Serializable {

	private static final long serialVersionUID = -7620935178023928286L;
	@Attribute(required = false)
	private String version = "1.0";

	@Element
	private String circleId;

	/**
	 * Optional; it is omitted from the output while null.
	 */
	@Element(required = false)
	private String confirm;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getConfirm() {
		return confirm;
	}

	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
