/*
 * Simple XML bean written as a P2pClose element with sessionId, destUUID and srcUUID child
 * elements and an optional version attribute. Its type name matches the root name, and since it
 * has only setters it is filled in and then written out.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "P2pClose")
public class CorssP2pClose extends IUpdateInfo {
    public CorssP2pClose() {
        super("P2pClose");
    }

    @Element
    private int sessionId;
    /**
     * Both UUIDs start as empty strings rather than null.
     */
    @Element
    private String destUUID = "";
    @Element
    private String srcUUID = "";

    @Attribute(required = false)
    private String version;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setDestUUID(String destUUID) {
        this.destUUID = destUUID;
    }

    public void setSrcUUID(String srcUUID) {
        this.srcUUID = srcUUID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
