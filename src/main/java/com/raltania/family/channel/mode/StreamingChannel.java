/*
 * Maps a StreamingChannel element in the urn:skylight namespace, with version as an attribute and
 * id, name, enabled flag, Transport and Video as child elements. Every part is optional, and
 * because strict is false, unknown elements are skipped when reading. Only video has a getter; the
 * other fields have setters only.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * One streaming channel: its transport and the video it sends.
 */
@Namespace(reference = "urn:skylight")
@Root(name = "StreamingChannel", strict = false)
public class StreamingChannel implements Serializable {
    private static final long serialVersionUID = -3571296204722950136L;

    @Attribute(required = false)
    private String version;

    @Element(required = false)
    private String id;

    @Element(required = false)
    private String channelName;

    /**
     * Kept as text, so whatever value the XML holds passes through unchanged.
     */
    @Element(required = false)
    private String enabled;

    @Element(name = "Transport", required = false)
    private Transport transport;

    @Element(name = "Video", required = false)
    private Video video;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
