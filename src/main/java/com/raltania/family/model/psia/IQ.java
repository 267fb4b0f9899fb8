/*
 * Holds one channel's image-quality settings as plain mutable values: five integer levels
 * (brightness, contrast, sharpness, saturation, hue) and two flag-plus-level pairs for gamma
 * correction and WDR. Nothing here checks ranges or links the values to each other. Unset fields
 * keep Java's defaults of 0 and false. A VideoInputChannel holds one of these as its iq field.
 */
package com.raltania.family.model.psia;

public class IQ {
	private int brightnessLevel;// 亮度
	private int contrastLevel;// 对比度
	private int sharpnessLevel;// 锐度
	private int saturationLevel;// 饱和度
	private int hueLevel;// 色调
	/**
	 * Each flag and its level are stored separately, so a level keeps its value even while the
	 * flag is false.
	 */
	private boolean gammaCorrectionEnabled;// 伽玛校正
	private int gammaCorrectionLevel;// 伽玛校正
	private boolean WDREnabled;// 宽动态
	private int WDRLevel;// 宽动态

	public int getBrightnessLevel() {
		return brightnessLevel;
	}

	public void setBrightnessLevel(int brightnessLevel) {
		this.brightnessLevel = brightnessLevel;
	}

	public int getContrastLevel() {
		return contrastLevel;
	}

	public void setContrastLevel(int contrastLevel) {
		this.contrastLevel = contrastLevel;
	}

	public int getSharpnessLevel() {
		return sharpnessLevel;
	}

	public void setSharpnessLevel(int sharpnessLevel) {
		this.sharpnessLevel = sharpnessLevel;
	}

	public int getSaturationLevel() {
		return saturationLevel;
	}

	public void setSaturationLevel(int saturationLevel) {
		this.saturationLevel = saturationLevel;
	}

	public int getHueLevel() {
		return hueLevel;
	}

	public void setHueLevel(int hueLevel) {
		this.hueLevel = hueLevel;
	}

	public boolean isGammaCorrectionEnabled() {
		return gammaCorrectionEnabled;
	}

	public int getGammaCorrectionLevel() {
		return gammaCorrectionLevel;
	}

	public void setGammaCorrectionLevel(int gammaCorrectionLevel) {
		this.gammaCorrectionLevel = gammaCorrectionLevel;
	}

	public void setGammaCorrectionEnabled(boolean gammaCorrectionEnabled) {
		this.gammaCorrectionEnabled = gammaCorrectionEnabled;
	}

	public boolean isWDREnabled() {
		return WDREnabled;
	}

	/**
	 * The field can be assigned without this., because the parameter's lowercase first letter
	 * gives it a different name from the field.
	 */
	public void setWDREnabled(boolean wDREnabled) {
		WDREnabled = wDREnabled;
	}

	public int getWDRLevel() {
		return WDRLevel;
	}

	/**
	 * Same pattern as setWDREnabled: the parameter name differs from WDRLevel only in case, so
	 * there is no shadowing.
	 */
	public void setWDRLevel(int wDRLevel) {
		WDRLevel = wDRLevel;
	}

}
