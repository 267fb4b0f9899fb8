/*
 * Maps the QueryHistoryEventDynamic reply in the urn:skylight namespace to an optional
 * HistoryEventDynamic payload, an optional ResponseStatus and an optional version attribute.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name="QueryHistoryEventDynamic")
public class QueryHistoryEventDynamicResponse implements Serializable {

    private static final long serialVersionUID = 4012844589116265019L;
    @Attribute(required=false)
    private String version;
    /**
     * Both child elements are optional, so a reply that carries only a status, or nothing at all,
     * still parses, and each missing part is left null.
     */
    @Element(name = "HistoryEventDynamic", required=false)
    private HistoryEventDynamic historyEventDynamic;
    /**
     * The Java field keeps the m prefix while the XML tag is ResponseStatus, matching
     * getmResponseStatus and setmResponseStatus.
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

    public HistoryEventDynamic getHistoryEventDynamic() {
        return historyEventDynamic;
    }

    public void setHistoryEventDynamic(HistoryEventDynamic historyEventDynamic) {
        this.historyEventDynamic = historyEventDynamic;
    }
}
