/*
 * Holds audio encoding settings as a Simple XML bound object. Each field maps to a child element
 * of the same name, and every one is optional, so a document that leaves out any element still
 * parses. Getters and setters only pass values through; nothing here checks ranges or relates one
 * field to another.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class Audio implements Serializable {
    private static final long serialVersionUID = -4953239700379347548L;

    /**
     * If their elements are missing, the primitive fields (enabled, audioBitRate,
     * audioSamplingRate, audioResolution) keep the Java defaults false and 0, which look the same
     * as an explicit false or zero.
     */
    @Element(required = false)
    private boolean enabled;


    @Element(required = false)
    private String audioInputChannelID;


    @Element(required = false)
    private String audioCompressionType;


    @Element(required = false)
    private String audioInboundCompressionType;


    @Element(required = false)
    private int audioBitRate;

    /**
     * Held as a float so fractional rates parse; whole-number text such as 16 also parses, giving
     * 16.0.
     */
    @Element(required = false)
    private float audioSamplingRate;

    @Element(required = false)
    private int audioResolution;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAudioInputChannelID() {
        return audioInputChannelID;
    }

    public void setAudioInputChannelID(String audioInputChannelID) {
        this.audioInputChannelID = audioInputChannelID;
    }

    public String getAudioCompressionType() {
        return audioCompressionType;
    }

    public void setAudioCompressionType(String audioCompressionType) {
        this.audioCompressionType = audioCompressionType;
    }

    public String getAudioInboundCompressionType() {
        return audioInboundCompressionType;
    }

    public void setAudioInboundCompressionType(String audioInboundCompressionType) {
        this.audioInboundCompressionType = audioInboundCompressionType;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }

    public void setAudioBitRate(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public float getAudioSamplingRate() {
        return audioSamplingRate;
    }

    public void setAudioSamplingRate(float audioSamplingRate) {
        this.audioSamplingRate = audioSamplingRate;
    }

    public int getAudioResolution() {
        return audioResolution;
    }

    public void setAudioResolution(int audioResolution) {
        this.audioResolution = audioResolution;
    }
}
