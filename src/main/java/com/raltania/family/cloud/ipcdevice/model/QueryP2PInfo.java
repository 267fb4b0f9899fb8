/*
 * Holds userId, random and SN, which have setters only, next to a NAT block and a ResponseStatus
 * that have both getters and setters. Simple XML binds the fields directly, so the setter-only
 * values are still written when the object is serialized.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "queryP2PInfo")
public class QueryP2PInfo implements Serializable {

    private static final long serialVersionUID = 4038277455265797248L;
    /**
     * Reads the NAT element into a Nat; this explicit name overrides Nat's own nat root name.
     */
    @Element(name = "NAT", required = false)
    private Nat mNat;
    @Attribute(required = false)
    private String version;
    /**
     * The tag is ResponseStatus, as in the sibling replies.
     */
    @Element(name = "ResponseStatus", required = false)
    private ResponseStatus mResponseStatus;
    @Element(required = false)
    private String userId;
    @Element(required = false)
    private String random;
    /**
     * The field sn is written as the element SN because of the explicit name.
     */
    @Element(name = "SN", required = false)
    private String sn;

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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Nat getmNat() {
        return mNat;
    }

    public void setmNat(Nat mNat) {
        this.mNat = mNat;
    }

}
