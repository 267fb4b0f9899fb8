/*
 * Maps a circleInfo XML element without a namespace: a mandatory integer circle id, plus an
 * optional name and an optional enable flag.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "circleInfo")
public class CircleInfo implements Serializable {

    private static final long serialVersionUID = -157995832955834399L;

    /**
     * Required and typed int, so the element must be present and hold an integer, or reading
     * fails.
     */
    @Element(name = "circleId")
    private int circleId;

    @Element(name = "circleName", required = false)
    private String circleName;

    /**
     * Optional primitive, so when the element is absent the flag reads as false rather than null.
     */
    @Element(name = "enable", required = false)
    private boolean enable;

    /**
     * @return the circleId
     */
    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
