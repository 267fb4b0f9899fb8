/*
 * Wraps VideoInputChannel entries listed directly under the enclosing element, with an optional
 * version attribute.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class VideoInputChannelList implements Serializable {
    private static final long serialVersionUID = 4532899147867960406L;

    @Attribute(required = false)
    private String version;

    /**
     * Inline and required, unlike the list in AudioChannelList, so the entries need no wrapper
     * element and a document with no VideoInputChannel entry fails to parse.
     */
    @ElementList(inline = true)
    private List<VideoInputChannel> videoInputChannelList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<VideoInputChannel> getVideoInputChannelList() {
        return videoInputChannelList;
    }

    public void setVideoInputChannelList(List<VideoInputChannel> videoInputChannelList) {
        this.videoInputChannelList = videoInputChannelList;
    }
}
