/*
 * Wraps a list of AudioChannel entries under an AudioChannelList root element with an optional
 * version attribute.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AudioChannelList")
public class AudioChannelList implements Serializable{
    private static final long serialVersionUID = -1904984399711635802L;

    @Attribute(required = false)
    private String version;

    /**
     * Inline, so each audioChannel element sits directly under the root with no wrapper element;
     * since the list is optional, a root with no entries leaves it null rather than empty.
     */
    @ElementList(inline = true,required = false)
    private List<AudioChannel> audioChannellist;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<AudioChannel> getAudioChannellist() {
        return audioChannellist;
    }

    public void setAudioChannellist(List<AudioChannel> audioChannellist) {
        this.audioChannellist = audioChannellist;
    }
}
