/*
 * Describes one pushed event as an eventInfo element: identifiers, time fields, a picture URL, the
 * camera name and SN, an optional ResponseStatus and a version attribute. Every member is optional
 * on read. Simple XML binds the fields directly, so element names come from the field names or
 * explicit name values, not from the getters.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "eventInfo")
public class PushEvent implements Serializable {
    private static final long serialVersionUID = 1662705222880683460L;
    /**
     * This is a primitive int, so a missing id element reads as 0, and the value is always emitted
     * on write.
     */
    @Element(required = false)
    private int id;
    @Element(required = false)
    private String EventMsgDate;
    /**
     * The XML element is isSelected, taken from the field name, even though the accessors are
     * named getSelected and setSelected.
     */
    @Element(required = false)
    private String isSelected;
    @Element(required = false)
    private String eventId;
    @Element(required = false)
    private String pictureUrl;
    @Element(required = false)
    private String dateTime;
    @Element(required = false)
    private String cameraName;
    @Element(required = false)
    private String SN;
    @Attribute(required = false)
    private String version;
    /**
     * The element name is ResponseStatus; the m prefix exists only in the Java field and in the
     * getmResponseStatus accessors.
     */
    @Element(name = "ResponseStatus", required = false)
    private ResponseStatus mResponseStatus;
    /**
     * Follows the same primitive-int rule as id: an absent misId element reads as 0.
     */
    @Element(required = false)
    private int misId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventMsgDate() {
        return EventMsgDate;
    }

    public void setEventMsgDate(String eventMsgDate) {
        EventMsgDate = eventMsgDate;
    }

    public String getSelected() {
        return isSelected;
    }

    public void setSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String sN) {
        SN = sN;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ResponseStatus getmResponseStatus() {
        return mResponseStatus;
    }

    public void setmResponseStatus(ResponseStatus mResponseStatus) {
        this.mResponseStatus = mResponseStatus;
    }

    public int getMisId() {
        return misId;
    }

    public void setMisId(int misId) {
        this.misId = misId;
    }

}
