/*
 * Binds a list of ControlProtocol entries, each carrying a single required streamingTransport
 * element.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

public class ControlProtocolList implements Serializable {
    private static final long serialVersionUID = 8834566478088916761L;
    /**
     * Inline and required, so the entries sit directly inside the enclosing element and at least
     * one ControlProtocol must be present for parsing to succeed.
     */
    @ElementList(inline = true)
    private List<ControlProtocol> controlProtocolList;

    public List<ControlProtocol> getControlProtocolList() {
        return controlProtocolList;
    }

    public void setControlProtocolList(List<ControlProtocol> controlProtocolList) {
        this.controlProtocolList = controlProtocolList;
    }

    /**
     * Each list entry uses the element name ControlProtocol; the class is static so Simple can
     * create it without an outer instance.
     */
    @Root(name = "ControlProtocol")
    public static class ControlProtocol implements Serializable {
        private static final long serialVersionUID = 998809796514435577L;

        @Element
        private String streamingTransport;

        public String getStreamingTransport() {
            return streamingTransport;
        }

        public void setStreamingTransport(String streamingTransport) {
            this.streamingTransport = streamingTransport;
        }
    }
}
