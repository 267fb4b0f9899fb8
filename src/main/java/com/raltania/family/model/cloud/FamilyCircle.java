/*
 * Describes a family circle for Simple XML under the appNewFamily root in urn:skylight. It has a
 * required circle name and portrait id, an optional member list, and optional random, userId,
 * circleId and version values. The two-argument constructor fills only the name and members; every
 * other value comes from setters or from parsing.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "appNewFamily")
public class FamilyCircle<FamilyCircleMember> implements Serializable {

	private static final long serialVersionUID = -7620435178023928252L;

	/**
	 * No name is given, so the element takes the field name circleName and must be present.
	 */
	@Element
	private String circleName;
	
	/**
	 * Annotated with ElementList and an explicit entry type, since the type variable hides the
	 * member class.
	 */
	@ElementList(required = false, type = com.raltania.family.model.cloud.FamilyCircleMember.class)
	private List<FamilyCircleMember> familyCircleMember;

	/**
	 * Primitive int, so an object built without calling setPortraitId writes 0 here.
	 */
	@Element(name = "portraitId")
	private int portraitId;
	
	@Attribute(required = false)
	private String version;
	
	@Element(required = false)
	private String random;
	
	@Element(required = false)
	private String userId;
	
	@Element(required = false)
	public Integer circleId;

	public FamilyCircle() {
		super();
	}

	/**
	 * Keeps the given list reference as is, so later changes to that list show up in this circle.
	 */
	public FamilyCircle(String circleName,
			List<FamilyCircleMember> familyCircleMember) {
		super();
		this.circleName = circleName;
		this.familyCircleMember = familyCircleMember;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public List<FamilyCircleMember> getFamilyCircleMember() {
		return familyCircleMember;
	}

	public void setFamilyCircleMember(
			List<FamilyCircleMember> familyCircleMember) {
		this.familyCircleMember = familyCircleMember;
	}
	
	public int getPortraitId() {
		return portraitId;
	}

	public void setPortraitId(int portraitId) {
		this.portraitId = portraitId;
	}

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Null after parsing a document without it.
	 */
	public Integer getCircleId() {
		return circleId;
	}

	/**
	 * Takes an int that is boxed into the Integer field, so this setter cannot put null back.
	 */
	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}

}
