package com.raltania.family.model.cloud;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Maps a circle element with no namespace. Every field is optional.
 */
@Root(name = "circle")
public class Circle1 implements Serializable {

    private static final long serialVersionUID = 6701709420389379570L;

    /**
     * The field name starts with a capital letter, but the getter and setter still use
     * listCircleMember. The list is wrapped in circleMemberList.
     */
    @ElementList(name = "circleMemberList",required = false)
    private List<CircleMember> ListCircleMember;

    @Element(name = "circleName",required = false)
    private String circleName;
    @Element(name = "circleId",required = false)
    private String circleId;
    @Element(name = "portraitId",required = false)
    private String portraitId;
    /**
     * Kept as a String rather than a boolean, so whatever text the server sends passes through
     * unchanged.
     */
    @Element(name = "isNew",required = false)
    private String isNew;

    public String getIsNew() {
    	return isNew;
    }
    
    public void setIsNew(String s) {
    	this.isNew = s;
    }

    /**
     * @return the listCircleMember
     */
    public List<CircleMember> getListCircleMember() {
        return ListCircleMember;
    }
    
    
	/**
	 * @param listCircleMember the listCircleMember to set
	 */
	public void setListCircleMember(List<CircleMember> listCircleMember) {
		ListCircleMember = listCircleMember;
	}

	/**
	 * @return the circleName
	 */
	public String getCircleName() {
		return circleName;
	}

	/**
	 * @param circleName the circleName to set
	 */
	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}



	/**
	 * @return the circleId
	 */
	public String getCircleId() {
		return circleId;
	}

	/**
	 * @param circleId the circleId to set
	 */
	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	/**
	 * @return the portraitId
	 */
	public String getPortraitId() {
		return portraitId;
	}

	/**
	 * @param portraitId the portraitId to set
	 */
	public void setPortraitId(String portraitId) {
		this.portraitId = portraitId;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
