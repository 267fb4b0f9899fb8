/*
 * Describes one video stream's encoding and display settings: input channel, codec and scan type,
 * resolution, on-screen position, quality-control mode with its bit-rate and quality limits, frame
 * rate, key-frame interval, rotation, mirroring and snapshot image type. The fields are public and
 * also have accessors, so both routes read and write the same state. There are no XML annotations
 * and no Serializable, and the setters store values without any range or consistency check.
 */
package com.raltania.family.model;

public class Video {
	
	/**
	 * Defaults to false, so a new Video is disabled until set.
	 */
	public boolean enabled;

	/**
	 * Plain int: 0 until set, and the setter accepts any value.
	 */
	public int videoInputChannelID;

	/**
	 * Codec, scan type and quality-control type are free text; nothing here limits them to a fixed
	 * set.
	 */
	public String videoCodecType;

	public String videoScanType;

	/**
	 * Width and height are stored apart, with no check that they form a supported size or are
	 * positive.
	 */
	public int videoResolutionWidth;

	public int videoResolutionHeight;

	/**
	 * Position fields default to 0, so an unset Video sits at the origin.
	 */
	public int videoPositionX;

	public int videoPositionY;

	/**
	 * Nothing in this class ties the quality-control type to constantBitRate, fixedQuality or the
	 * VBR caps; all of them can be set at once, and callers decide which apply.
	 */
	public String videoQualityControlType;

	public int constantBitRate;

	public int fixedQuality;

	/**
	 * No check keeps vbrLowerCap at or below vbrUpperCap; setting 2048 as the upper cap and 4096
	 * as the lower cap stores both unchanged.
	 */
	public int vbrUpperCap;

	public int vbrLowerCap;

	public int maxFrameRate;

	public int keyFrameInterval;

	/**
	 * Any int is accepted, so values like 450 or -90 are stored as given rather than normalised.
	 */
	public int rotationDegree;

	/**
	 * Defaults to false, so mirroring stays off until set.
	 */
	public boolean mirrorEnabled;

	/**
	 * Free-text image type for snapshots; null until set.
	 */
	public String snapShotImageType;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getVideoInputChannelID() {
		return videoInputChannelID;
	}

	public void setVideoInputChannelID(int videoInputChannelID) {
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

	public int getVideoPositionX() {
		return videoPositionX;
	}

	public void setVideoPositionX(int videoPositionX) {
		this.videoPositionX = videoPositionX;
	}

	public int getVideoPositionY() {
		return videoPositionY;
	}

	public void setVideoPositionY(int videoPositionY) {
		this.videoPositionY = videoPositionY;
	}

	public String getVideoQualityControlType() {
		return videoQualityControlType;
	}

	public void setVideoQualityControlType(String videoQualityControlType) {
		this.videoQualityControlType = videoQualityControlType;
	}

	public int getConstantBitRate() {
		return constantBitRate;
	}

	public void setConstantBitRate(int constantBitRate) {
		this.constantBitRate = constantBitRate;
	}

	public int getFixedQuality() {
		return fixedQuality;
	}

	public void setFixedQuality(int fixedQuality) {
		this.fixedQuality = fixedQuality;
	}

	public int getVbrUpperCap() {
		return vbrUpperCap;
	}

	public void setVbrUpperCap(int vbrUpperCap) {
		this.vbrUpperCap = vbrUpperCap;
	}

	public int getVbrLowerCap() {
		return vbrLowerCap;
	}

	public void setVbrLowerCap(int vbrLowerCap) {
		this.vbrLowerCap = vbrLowerCap;
	}

	public int getMaxFrameRate() {
		return maxFrameRate;
	}

	public void setMaxFrameRate(int maxFrameRate) {
		this.maxFrameRate = maxFrameRate;
	}

	public int getKeyFrameInterval() {
		return keyFrameInterval;
	}

	public void setKeyFrameInterval(int keyFrameInterval) {
		this.keyFrameInterval = keyFrameInterval;
	}

	public int getRotationDegree() {
		return rotationDegree;
	}

	public void setRotationDegree(int rotationDegree) {
		this.rotationDegree = rotationDegree;
	}

	public boolean isMirrorEnabled() {
		return mirrorEnabled;
	}

	public void setMirrorEnabled(boolean mirrorEnabled) {
		this.mirrorEnabled = mirrorEnabled;
	}

	public String getSnapShotImageType() {
		return snapShotImageType;
	}

	public void setSnapShotImageType(String snapShotImageType) {
		this.snapShotImageType = snapShotImageType;
	}

}
