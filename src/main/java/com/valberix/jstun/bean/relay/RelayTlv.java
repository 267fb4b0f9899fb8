/*
 * Describes a type-length element with a 4-byte header that starts with a two-byte type code. The
 * code maps to TLVTYPE through the same constructor-filled table as the relay message enums.
 */
package com.valberix.jstun.bean.relay;

import com.valberix.jstun.util.Utility;

import java.util.HashMap;
import java.util.Map;

public class RelayTlv {

	public static final int LENGTH = 4;

	private TLVTYPE type = null;
	private int len = 0;

	public TLVTYPE getType() {
		return type;
	}

	public void setType(TLVTYPE type) {
		this.type = type;
	}

	public byte[] create() {
		// len never changes in this class, so the result is 4 bytes: the type in bytes 0-1 and
		// zeros in 2-3. type must be set first, because createType otherwise returns null and
		// System.arraycopy throws NullPointerException.
		byte[] data = new byte[len + RelayTlv.LENGTH];

		System.arraycopy(createType(), 0, data, 0, 2);

		return data;
	}

	private byte[] createType() {
		byte[] tByte = null;

		try {
			if (type != null) {
				tByte = Utility.integerToTwoBytesMin(type.value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tByte;
	}

	public enum TLVTYPE implements ITLVTYPE {
		OPEN(0x01), CLOSE(0x02);

		public final int value;

		TLVTYPE(int value) {
			this.value = value;
			ITLVTYPE.map.put(value, this);
		}

		public static TLVTYPE get(int value) {
			if (ITLVTYPE.map.containsKey(value)) {
				return ITLVTYPE.map.get(value);
			}

			return null;
		}
	}

	private interface ITLVTYPE {
		final Map<Integer, TLVTYPE> map = new HashMap<Integer, TLVTYPE>(2);
	}
}
