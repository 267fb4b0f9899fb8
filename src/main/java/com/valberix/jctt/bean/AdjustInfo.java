/*
 * Holds one of three mutually exclusive payloads: an adjust direction, a definition level or a
 * text response, and turns whichever is set into bytes. The setters fill one field and clear the
 * other two, the parse methods fill one field from received bytes, and create checks adjustMode,
 * then definition, then responseStr.
 */
package com.valberix.jctt.bean;

import com.valberix.jctt.util.CttUtils;

import java.util.HashMap;
import java.util.Map;

public class AdjustInfo {

	private ADJUST adjustMode = null;
	private NetAdaptInfo.DEFINITION definition = null;
	private String responseStr = "";

	/**
	 * Decodes with the platform default charset; the other two fields are left as they are.
	 */
	public void parseResponse(byte[] data) {
		responseStr = new String(data);
	}

	public void parseAdjustMode(byte[] data) {
		// data[0] is a signed byte, so 0xFF widens to -1 and gives null; an empty array throws.
		adjustMode = ADJUST.get(data[0]);
	}

	public void parseDefinition(byte[] data) {
		definition = NetAdaptInfo.DEFINITION.get(data[0]);
	}

	/**
	 * With nothing set the result is a single zero byte; a response string is returned at its own
	 * encoded length instead.
	 */
	public byte[] create() {
		byte[] data = new byte[1];
		if (adjustMode != null) {
			data[0] = (byte) (adjustMode.value & 0xff);
		} else if (definition != null) {
			data[0] = (byte) (definition.value & 0xff);
		} else if (!CttUtils.isEmpty(responseStr)) {
			data = responseStr.getBytes();
		}
		return data;
	}

	public ADJUST getAdjustMode() {
		return adjustMode;
	}

	public void setAdjustMode(ADJUST adjustMode) {
		this.adjustMode = adjustMode;
		this.definition = null;
		this.responseStr = "";
	}

	public NetAdaptInfo.DEFINITION getDefinition() {
		return definition;
	}

	public void setDefinition(NetAdaptInfo.DEFINITION definition) {
		this.definition = definition;
		this.adjustMode = null;
		this.responseStr = "";
	}

	public String getResponseStr() {
		return responseStr;
	}

	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
		this.adjustMode = null;
		this.definition = null;
	}

	public static enum ADJUST implements IADJUST {
		ADJUST_UP(0), ADJUST_DOWN(1);
		public final int value;

		ADJUST(int value) {
			this.value = value;
			map.put(value, this);
		}

		public static ADJUST get(int value) {
			return map.containsKey(value) ? map.get(value) : null;
		}
	}

	/**
	 * The lookup map lives here because an enum constructor may not read the enum's own static
	 * fields.
	 */
	private interface IADJUST {
		/** 引用管理 */
		final Map<Integer, ADJUST> map = new HashMap<Integer, ADJUST>(2);
	}

}
