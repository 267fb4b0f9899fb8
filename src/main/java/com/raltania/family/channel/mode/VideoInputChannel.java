/*
 * Maps one VideoInputChannel element, in the declared namespace, to the image adjustment settings
 * of a video input. Every child and the version attribute are optional, and every scalar value is
 * a string, so levels and flags are kept as raw text with no range checks, and absent ones stay
 * null. Simple builds the nested DayNightFilter from its own element when present. Inside it
 * dayNightFilterType is required, so a DayNightFilter element without one makes the whole channel
 * fail to parse.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "VideoInputChannel")
public class VideoInputChannel implements Serializable {
    private static final long serialVersionUID = -7690737042377825907L;

    @Attribute(required = false)
    private String version;

    /**
     * Optional here, so a channel may parse without an id; callers that match channels by id must
     * handle null.
     */
    @Element(required = false)
    private String id;

    @Element(required = false)
    private String inputPort;

    @Element(required = false)
    private String powerLineFrequencyMode;

    /**
     * Level values are free text; nothing checks that they are numeric or within a range.
     */
    @Element(required = false)
    private String brightnessLevel;

    @Element(required = false)
    private String contrastLevel;

    @Element(required = false)
    private String sharpnessLevel;

    @Element(required = false)
    private String saturationLevel;

    @Element(required = false)
    private String hueLevel;

    /**
     * The is-getters for gammaCorrectionEnabled and wdrEnabled return the stored string, such as
     * "true", not a boolean, so callers compare the text.
     */
    @Element(required = false)
    private String gammaCorrectionEnabled;

    @Element(required = false)
    private String gammaCorrectionLevel;

    /**
     * The WDR elements use explicit upper-case names; without them Simple would look for
     * wdrEnabled and wdrLevel.
     */
    @Element(name = "WDREnabled", required = false)
    private String wdrEnabled;

    @Element(name = "WDRLevel", required = false)
    private String wdrLevel;

    /**
     * Null when the element is absent, so results of getDayNightFilter need a null check before
     * the filter type is read.
     */
    @Element(name = "DayNightFilter", required = false)
    private DayNightFilter dayNightFilter;

    @Element(required = false)
    private String gainLevel;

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

    public String getInputPort() {
        return inputPort;
    }

    public void setInputPort(String inputPort) {
        this.inputPort = inputPort;
    }

    public String getPowerLineFrequencyMode() {
        return powerLineFrequencyMode;
    }

    public void setPowerLineFrequencyMode(String powerLineFrequencyMode) {
        this.powerLineFrequencyMode = powerLineFrequencyMode;
    }

    public String getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(String brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public String getContrastLevel() {
        return contrastLevel;
    }

    public void setContrastLevel(String contrastLevel) {
        this.contrastLevel = contrastLevel;
    }

    public String getSharpnessLevel() {
        return sharpnessLevel;
    }

    public void setSharpnessLevel(String sharpnessLevel) {
        this.sharpnessLevel = sharpnessLevel;
    }

    public String getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturationLevel(String saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public String getHueLevel() {
        return hueLevel;
    }

    public void setHueLevel(String hueLevel) {
        this.hueLevel = hueLevel;
    }

    public String isGammaCorrectionEnabled() {
        return gammaCorrectionEnabled;
    }

    public void setGammaCorrectionEnabled(String gammaCorrectionEnabled) {
        this.gammaCorrectionEnabled = gammaCorrectionEnabled;
    }

    public String getGammaCorrectionLevel() {
        return gammaCorrectionLevel;
    }

    public void setGammaCorrectionLevel(String gammaCorrectionLevel) {
        this.gammaCorrectionLevel = gammaCorrectionLevel;
    }

    public String isWdrEnabled() {
        return wdrEnabled;
    }

    public void setWdrEnabled(String wdrEnabled) {
        this.wdrEnabled = wdrEnabled;
    }

    public String getWdrLevel() {
        return wdrLevel;
    }

    public void setWdrLevel(String wdrLevel) {
        this.wdrLevel = wdrLevel;
    }

    /**
     * Returns the stored object itself, so changes made through it alter this channel.
     */
    public DayNightFilter getDayNightFilter() {
        return dayNightFilter;
    }

    public void setDayNightFilter(DayNightFilter dayNightFilter) {
        this.dayNightFilter = dayNightFilter;
    }

    public String getGainLevel() {
        return gainLevel;
    }

    public void setGainLevel(String gainLevel) {
        this.gainLevel = gainLevel;
    }
}
