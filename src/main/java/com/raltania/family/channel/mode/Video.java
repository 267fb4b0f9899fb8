/*
 * Holds video encoding settings bound by Simple XML, with every element and the version attribute
 * optional. Most values are Strings, including enabled and mirrorEnabled, whose is-getters return
 * the raw text. Frame rate and resolution are ints that default to 0 when absent. The only setter
 * with logic, setVideoQualityControlType, keeps the bitrate fields in line with the chosen mode by
 * clearing those that don't apply; the other accessors just pass values through.
 */
package com.raltania.family.channel.mode;

import android.text.TextUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class Video implements Serializable {
    private static final long serialVersionUID = 3788675391484539034L;

    @Element(required = false)
    private String rotationDegree;

    @Element(required = false)
    private String snapShotImageType;

    @Element(required = false)
    private String mirrorEnabled;

    @Element(required = false)
    private String keyFrameInterval;

    /**
     * Zero here may mean either a missing element or an explicit 0; the same holds for
     * videoResolutionWidth and videoResolutionHeight.
     */
    @Element(required = false)
    private int maxFrameRate;

    @Element(required = false)
    private String videoQualityControlType;

    /**
     * constantBitRate and the vbr caps are kept apart only by setVideoQualityControlType; their
     * own setters accept any value in any mode.
     */
    @Element(required = false)
    private String constantBitRate;

    @Element(required = false)
    private String fixedQuality;

    @Element(required = false)
    private String vbrUpperCap;

    @Element(required = false)
    private String vbrLowerCap;

    @Element(required = false)
    private int videoResolutionWidth;

    @Element(required = false)
    private String videoPositionX;

    @Element(required = false)
    private String videoPositionY;

    @Attribute(required = false)
    private String version;

    @Element(required = false)
    private String enabled;

    @Element(required = false)
    private String videoCodecType;

    @Element(required = false)
    private String videoScanType;

    @Element(required = false)
    private String videoInputChannelID;

    @Element(required = false)
    private int videoResolutionHeight;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the enabled text as given, such as "true", or null when absent; it is not converted
     * to a boolean.
     */
    public String isEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getVideoInputChannelID() {
        return videoInputChannelID;
    }

    public void setVideoInputChannelID(String videoInputChannelID) {
        this.videoInputChannelID = videoInputChannelID;
    }

    public String getVideoCodecType() {
        return videoCodecType;
    }

    public void setVideoCodecType(String videoCodecType) {
        this.videoCodecType = videoCodecType;
    }

    public String getVideoScanType() {
        return videoScanType;
    }

    public void setVideoScanType(String videoScanType) {
        this.videoScanType = videoScanType;
    }

    public int getVideoResolutionWidth() {
        return videoResolutionWidth;
    }

    public void setVideoResolutionWidth(int videoResolutionWidth) {
        this.videoResolutionWidth = videoResolutionWidth;
    }

    public int getVideoResolutionHeight() {
        return videoResolutionHeight;
    }

    public void setVideoResolutionHeight(int videoResolutionHeight) {
        this.videoResolutionHeight = videoResolutionHeight;
    }

    public String getVideoPositionX() {
        return videoPositionX;
    }

    public void setVideoPositionX(String videoPositionX) {
        this.videoPositionX = videoPositionX;
    }

    public String getVideoPositionY() {
        return videoPositionY;
    }

    public void setVideoPositionY(String videoPositionY) {
        this.videoPositionY = videoPositionY;
    }

    public String getVideoQualityControlType() {
        return videoQualityControlType;
    }

    /**
     * The clearing happens only during this call. Choosing "cbr" nulls vbrUpperCap and
     * vbrLowerCap, and choosing "vbr" nulls constantBitRate. Any other value, including null,
     * empty or "CBR" in another case, clears nothing. Example: with constantBitRate "4096" and
     * vbrUpperCap "8192", calling with "cbr" leaves constantBitRate at "4096" and both caps null.
     * Nothing blocks setting caps afterwards, and Simple sets annotated fields directly when
     * parsing, so parsed XML may still carry both sets.
     */
    public void setVideoQualityControlType(String videoQualityControlType) {
        // TextUtils.isEmpty treats null and "" alike, so equals is never called on null.
        if (!TextUtils.isEmpty(videoQualityControlType)&&videoQualityControlType.equals("cbr")){
            vbrUpperCap=null;
            vbrLowerCap=null;
        }else if (!TextUtils.isEmpty(videoQualityControlType)&&videoQualityControlType.equals("vbr")){
            constantBitRate=null;
        }
        // The mode is stored after the clearing step, and the previous mode is never consulted.
        this.videoQualityControlType = videoQualityControlType;
    }

    public String getConstantBitRate() {
        return constantBitRate;
    }

    public void setConstantBitRate(String constantBitRate) {
        this.constantBitRate = constantBitRate;
    }

    public String getFixedQuality() {
        return fixedQuality;
    }

    public void setFixedQuality(String fixedQuality) {
        this.fixedQuality = fixedQuality;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public String getVbrUpperCap() {
        return vbrUpperCap;
    }

    public void setVbrUpperCap(String vbrUpperCap) {
        this.vbrUpperCap = vbrUpperCap;
    }

    public String getVbrLowerCap() {
        return vbrLowerCap;
    }

    public void setVbrLowerCap(String vbrLowerCap) {
        this.vbrLowerCap = vbrLowerCap;
    }

    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
    }

    public String getKeyFrameInterval() {
        return keyFrameInterval;
    }

    public void setKeyFrameInterval(String keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public String getRotationDegree() {
        return rotationDegree;
    }

    public void setRotationDegree(String rotationDegree) {
        this.rotationDegree = rotationDegree;
    }

    /**
     * Like isEnabled, returns the raw text rather than a boolean.
     */
    public String isMirrorEnabled() {
        return mirrorEnabled;
    }

    public void setMirrorEnabled(String mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }

    public String getSnapShotImageType() {
        return snapShotImageType;
    }

    public void setSnapShotImageType(String snapShotImageType) {
        this.snapShotImageType = snapShotImageType;
    }
}
