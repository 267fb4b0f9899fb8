/*
 * Binds a stream address read from a required StreamURL child element, with an optional version
 * attribute on the enclosing element.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class StreamInfo implements Serializable{

    private static final long serialVersionUID = -6977276107525592206L;
    @Attribute(required = false)
    private String version;
    /**
     * The explicit name keeps the capitalised tag; without it Simple would expect an element named
     * streamURL.
     */
    @Element(name = "StreamURL")
    private String streamURL;

    public String getStreamURL() {
        return streamURL;
    }

    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }
}
