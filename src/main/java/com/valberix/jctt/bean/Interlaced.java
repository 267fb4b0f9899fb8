/*
 * Builds and reads the four-byte header that frames each packet on a shared stream: a marker byte,
 * a channel byte for RTP, RTCP or audio, and a two-byte payload length. The constructor builds the
 * header at once, while the static helpers classify and size a header read from the stream.
 */
package com.valberix.jctt.bean;

import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.util.CttUtils;

public class Interlaced {

	private static final byte HEX_START = 0x24;
	private static final byte HEX_RTP = 0x00;
	private static final byte HEX_RTCP = HEX_RTP + 1;
	private static final byte HEX_AUDIO = HEX_RTCP + 1;

	public static final int HEAD_LENGTH = 4;

	public static final int TYPE_RTP = 1;
	public static final int TYPE_RTCP = 2;
	public static final int TYPE_AUDIO = 3;

	private int type = 0;
	private int payloadLength = 0;

	private byte[] data = null;

	public Interlaced(int type, int payloadLength) {
		this.type = type;
		this.payloadLength = payloadLength;
		data = new byte[HEAD_LENGTH];
		create();
	}

	private void create() {
		data[0] = HEX_START;
		// An unknown type leaves the channel byte at 0, the same value used for RTP.
		if (type == TYPE_RTP) {
			data[1] = HEX_RTP;
		} else if (type == TYPE_RTCP) {
			data[1] = HEX_RTCP;
		} else if (type == TYPE_AUDIO) {
			data[1] = HEX_AUDIO;
		}
		byte[] lenByte = getLengthByte();
		System.arraycopy(lenByte, 0, data, 2, 2);
	}

	public byte[] getData() {
		return data;
	}

	private byte[] getLengthByte() {
		byte[] bs = null;
		try {
			bs = CttUtils.integerToTwoBytes(payloadLength);
		} catch (CttException e) {
			e.printStackTrace();
			bs = new byte[2];
		}
		return bs;
	}

	public static boolean isRTPFamily(byte byte0) {
		return byte0 == HEX_START;
	}

	/**
	 * Returns 0 when the byte matches no known channel.
	 */
	public static int getPayloadType(byte byte1) {
		int type = 0;
		if (byte1 == HEX_RTP) {
			type = TYPE_RTP;
		} else if (byte1 == HEX_RTCP) {
			type = TYPE_RTCP;
		} else if (byte1 == HEX_AUDIO) {
			type = TYPE_AUDIO;
		}
		return type;
	}

	public static int getPayloadLength(byte[] value) throws CttException {
		return CttUtils.twoBytesToInteger(value);
	}
}
