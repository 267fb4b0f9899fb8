/*
 * Mutable holder for one video input channel. It keeps string identifiers, a power-line frequency
 * mode string, an integer gain level, and references to a DayNightFilter and an IQ. The nested
 * objects are returned by reference, so editing the IQ from getIq changes this channel directly.
 */
package com.raltania.family.model.psia;

public class VideoInputChannel {
	/**
	 * Commend inserts this value directly into the request path, so it must be set before the
	 * channel is written back.
	 */
	private String id;
	private String inputPort;
	private String powerLineFrequencyMode;// 工频
	private int gainLevel;// 增益
	/**
	 * Both nested objects start as null until set, so callers must check them before reading from
	 * them.
	 */
	private DayNightFilter filter;// 日夜转换
	private IQ iq;// 调节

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

	public int getGainLevel() {
		return gainLevel;
	}

	public void setGainLevel(int gainLevel) {
		this.gainLevel = gainLevel;
	}

	public IQ getIq() {
		return iq;
	}

	public void setIq(IQ iq) {
		this.iq = iq;
	}

	public DayNightFilter getFilter() {
		return filter;
	}

	public void setFilter(DayNightFilter filter) {
		this.filter = filter;
	}

}
