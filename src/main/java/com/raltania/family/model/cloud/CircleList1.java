/*
 * Maps a circleList XML element to a list of Circle1 objects.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "circleList")
public class CircleList1 implements Serializable{

    private static final long serialVersionUID = 8001709420389379570L;

   

    /**
     * Inline means each circle element sits directly under circleList with no wrapper. When there
     * is none, the field stays null.
     */
    @ElementList(inline = true,required = false)
    private List<Circle1> circle;
            
	/**
	 * @return the circles
	 */
	public List<Circle1> getCircle() {
		return circle;
	}

	/**
	 * @param circle the circles to set
	 */
	public void setCircle(List<Circle1> circle) {
		this.circle = circle;
	}

}
