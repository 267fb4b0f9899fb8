/*
 * Maps one audioChannel XML element, in the namespace declared on the class, to a Serializable
 * bean. id, enabled and audioMode are required elements: parsing fails if any is absent, and
 * writing fails if id or audioMode is null. The microphone and speaker settings, including their
 * on/off flags and volumes, are kept as raw strings, so callers must parse or compare the text
 * themselves.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "audioChannel")
public class AudioChannel implements Serializable{
    private static final long serialVersionUID = 11971064497994127L;

    /**
     * Read from an attribute on the root element, not from a child element; a null value is left
     * out on write.
     */
    @Attribute(required = false)
    private String version;

    @Element
    private String id;

    /**
     * Required even though it is a primitive, so a missing enabled element is a parse error rather
     * than a silent false.
     */
    @Element
    private boolean enabled;

    @Element
    private String audioMode;

    @Element(required = false)
    private String microphoneSource;

    /**
     * Stored as a String rather than a boolean, so the text is kept as written and a missing
     * element stays null instead of becoming false; the speaker flag works the same way.
     */
    @Element(required = false)
    private String microphoneEnabled;

    @Element(required = false)
    private String microphoneVolume;

    @Element(required = false)
    private String speakerEnabled;

    @Element(required = false)
    private String speakerVolume;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAudioMode() {
        return audioMode;
    }

    public void setAudioMode(String audioMode) {
        this.audioMode = audioMode;
    }

    public String getMicrophoneSource() {
        return microphoneSource;
    }

    public void setMicrophoneSource(String microphoneSource) {
        this.microphoneSource = microphoneSource;
    }

    public String getMicrophoneEnabled() {
        return microphoneEnabled;
    }

    public void setMicrophoneEnabled(String microphoneEnabled) {
        this.microphoneEnabled = microphoneEnabled;
    }

    public String getMicrophoneVolume() {
        return microphoneVolume;
    }

    public void setMicrophoneVolume(String microphoneVolume) {
        this.microphoneVolume = microphoneVolume;
    }

    public String getSpeakerEnabled() {
        return speakerEnabled;
    }

    public void setSpeakerEnabled(String speakerEnabled) {
        this.speakerEnabled = speakerEnabled;
    }

    public String getSpeakerVolume() {
        return speakerVolume;
    }

    public void setSpeakerVolume(String speakerVolume) {
        this.speakerVolume = speakerVolume;
    }
}
