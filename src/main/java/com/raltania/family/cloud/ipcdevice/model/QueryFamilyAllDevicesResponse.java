/*
 * Reads the queryFamilyAllDevices reply, whose root name matches the request class. It holds a
 * mandatory MemberInfoList, an optional ResponseStatus and an optional version attribute.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name="queryFamilyAllDevices")
public class QueryFamilyAllDevicesResponse implements Serializable {

    private static final long serialVersionUID = -2514576394358210814L;
    @Attribute(required=false)
    private String version;
    /**
     * This element is required, so a reply without a memberInfoList element makes deserialization
     * throw even when a ResponseStatus is present.
     */
    @Element
    private MemberInfoList memberInfoList;
    /**
     * Maps to the ResponseStatus element and stays null when the reply omits it, so callers must
     * check it before use.
     */
    @Element(name = "ResponseStatus", required=false)
    private ResponseStatus mResponseStatus;

    public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}

    public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public MemberInfoList getMemberInfoList() {
        return memberInfoList;
    }

    public void setMemberInfoList(MemberInfoList memberInfoList) {
        this.memberInfoList = memberInfoList;
    }
}
