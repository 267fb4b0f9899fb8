/*
 * Parses and builds one framed RTP packet laid out as a four-byte interlaced header, a 12-byte RTP
 * header, an extension header and the media payload. For parsing, the byte-array constructor or
 * setData checks that the array length matches the header's payload length, and parseRtp, called
 * by setData but not by the constructor, reads the RTP bits, the timestamp and, when the X bit is
 * set, the extension's sequence number, frame type, state and tag. For building, the setters fill
 * those fields, setPacketData supplies the payload and create assembles the array with a fixed
 * 20-byte extension. Offsets below count from the start of the whole array.
 */
package com.valberix.jctt.bean;

import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.util.CttUtils;

public class InterlacedRtp {

	private static final byte KEY_VALID_CC = 0x0F;
	private static final byte KEY_VALID_PT = 0x7F;
	private static final byte KEY_VALID_V = 0x03;
	private static final byte KEY_VALID_P = 0x01;
	private static final byte KEY_VALID_X = 0x01;
	private static final byte KEY_VALID_M = 0x01;

	public static final byte BYTE_TAG_V = 0x02;
	public static final byte BYTE_TAG_HASEX = 0x01;
	public static final byte BYTE_TAG_PT_MP2T = 0x21;
	public static final byte BYTE_TAG_PT_PCMU = 0x00;

	public static final byte BYTE_TAG_M_END = 1;
	public static final byte BYTE_TAG_M_NOTEND = 0;

	public static final byte BYTE_TAG_EMPTY = 0x00;

	// RTP fixed header and extension header lengths in bytes
	private static final int LENGTH_RTP = 12;
	private static final int LENGTH_EX = 20;

	private int payloadLength = 0;

	private byte tag_v = 0;
	private byte tag_p = 0;
	private byte tag_x = 0;
	private byte tag_cc = 0;
	private byte tag_m = 0;
	private byte tag_pt = 0;
	@SuppressWarnings("unused")
    private int sequenceNumber = 0;
	private long timeStamp = -1;
	private int ssrc = 0;

	/**
	 * Extension length in bytes, derived from the extension's header length word: a word of 4
	 * gives (4 + 1) * 4 = 20.
	 */
	private int exLen = 0;
	private int ex_prefix = 0;
	private int ex_headerLength = 0;
	/**
	 * -1 means not yet parsed or set; parseExtend only reads the field while it is still -1.
	 */
	private long ex_sequenceNumber = -1;
	private byte frameType = 0;
	private byte frameState = 0;
	private long frameTag = 0;

	private byte[] data = null;
	private byte[] packetData = null;

	public InterlacedRtp() {
	}

	public InterlacedRtp(byte[] data) throws CttException {
		this.data = data;
		check();
	}

	/**
	 * Only bytes 2 and 3 are read here; for example a length field of 132 requires an array of
	 * exactly 136 bytes.
	 */
	private void check() throws CttException {
		if (data == null) {
			throw new CttException("data is null!");
		}
		parseInterlaced();
		if (data.length != (payloadLength + 4)) {
			throw new CttException("data length do not match payloadLength + 4!");
		}
	}

	@Override
	public void finalize() throws Throwable {
		data = null;
		packetData = null;
		super.finalize();
	}

	/**
	 * Clears the cached payload so getPacketData slices it again from the new array.
	 */
	public void setData(byte[] data) throws CttException {
		this.data = data;
		packetData = null;
		check();
		parseRtp();
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * The payload follows the interlaced, RTP and extension headers and is copied once, then
	 * cached. With a 20-byte extension and payloadLength 132 it copies 100 bytes from offset 36;
	 * exLen must already come from parseRtp or create, and any slice that falls outside the array
	 * yields an empty array.
	 */
	public byte[] getPacketData() {
		if (packetData == null) {
			int srcPos = exLen + (Interlaced.HEAD_LENGTH + LENGTH_RTP);
			int length = payloadLength - LENGTH_RTP - exLen;
			if (length < 0 || srcPos < 0 || srcPos > data.length || length > data.length - srcPos) {
				packetData = new byte[0];
				return packetData;
			}
			packetData = new byte[length];
			System.arraycopy(data, srcPos, packetData, 0, length);
		}
		return packetData;
	}

	public void setPacketData(byte[] packetData) {
		this.packetData = packetData;
	}

	private void parseInterlaced() {
		byte[] payloadLenByte = new byte[2];
		System.arraycopy(data, 2, payloadLenByte, 0, 2);
		try {
			payloadLength = CttUtils.twoBytesToInteger(payloadLenByte);
		} catch (CttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The timestamp is only read while still -1, so a value already parsed or set survives later
	 * calls.
	 */
	public void parseRtp() {
		parseTag();
		if (timeStamp == -1) {
			parseTimeStamp();
		}
		if (tag_x == BYTE_TAG_HASEX) {
			parseExtend();
		}
	}

	public long parseTimeStamp() {
		byte[] timeStmpByte = new byte[4];
		// Offset 8 is byte 4 of the RTP header, where the timestamp sits.
		System.arraycopy(data, 8, timeStmpByte, 0, 4);
		try {
			timeStamp = CttUtils.fourBytesToLong(timeStmpByte);
		} catch (CttException e) {
			timeStamp = -1;
			e.printStackTrace();
		}
		return timeStamp;
	}

	private void parseExtend() {
		parseExHeadLength();
		if (ex_sequenceNumber == -1) {
			parseExSequenceNumber();
		}
		parseFrameType();
		parseFrameState();
		parseFrameTag();
	}

	private void parseExHeadLength() {
		byte[] exHeadLengthByte = new byte[2];
		// Offset 18: the last two bytes of the extension's first four-byte word.
		System.arraycopy(data, Interlaced.HEAD_LENGTH + LENGTH_RTP + 2, exHeadLengthByte, 0, 2);
		try {
			ex_headerLength = CttUtils.twoBytesToInteger(exHeadLengthByte);
			exLen = (ex_headerLength + 1) * 4;
		} catch (CttException e) {
			e.printStackTrace();
		}
	}

	public long parseExSequenceNumber() {
		byte[] exSequenceNumberByte = new byte[8];
		// Offsets 20 to 27, straight after the extension's first word.
		System.arraycopy(data, Interlaced.HEAD_LENGTH + LENGTH_RTP + 4, exSequenceNumberByte, 0, 8);
		try {
			ex_sequenceNumber = CttUtils.eightBytesToLong(exSequenceNumberByte);
		} catch (CttException e) {
			ex_sequenceNumber = -1;
			e.printStackTrace();
		}
		return ex_sequenceNumber;
	}

	private void parseFrameType() {
		// Offset 28, right after the extended sequence number.
		frameType = data[Interlaced.HEAD_LENGTH + LENGTH_RTP + 12];
	}

	private void parseFrameState() {
		// Offset 29, right after the frame type.
		frameState = data[Interlaced.HEAD_LENGTH + LENGTH_RTP + 13];
	}

	private void parseFrameTag() {
		byte[] frameTagByte = new byte[4];
		// Offsets 32 to 35, the last four bytes of a 20-byte extension.
		System.arraycopy(data, Interlaced.HEAD_LENGTH + LENGTH_RTP + 16, frameTagByte, 0, 4);
		try {
			frameTag = CttUtils.fourBytesToLong(frameTagByte);
		} catch (Exception e) {
			frameTag = 0;
			e.printStackTrace();
		}
	}

	/**
	 * The first byte carries V in its top two bits, then P, X and CC in the low four bits; the
	 * second carries M in its top bit and the payload type in the low seven. For example 0x90
	 * gives V=2 and X=1, and 0xA1 gives M=1 and PT=33.
	 */
	private void parseTag() {
		byte firstByte = data[Interlaced.HEAD_LENGTH];
		byte secondByte = data[Interlaced.HEAD_LENGTH + 1];
		tag_v = parseV(firstByte);
		tag_p = parseP(firstByte);
		tag_x = parseX(firstByte);
		tag_cc = parseCC(firstByte);
		tag_m = parseM(secondByte);
		tag_pt = parsePT(secondByte);
	}

	private byte parseV(byte firstByte) {
		// Shifting a negative byte fills with ones, so the mask is what keeps only the wanted
		// bits.
		return (byte) (firstByte >> 6 & KEY_VALID_V);
	}

	private byte parseP(byte firstByte) {
		return (byte) (firstByte >> 5 & KEY_VALID_P);
	}

	private byte parseX(byte firstByte) {
		return (byte) (firstByte >> 4 & KEY_VALID_X);
	}

	private byte parseCC(byte firstByte) {
		return (byte) (firstByte & KEY_VALID_CC);
	}

	private byte parseM(byte secondByte) {
		return (byte) (secondByte >> 7 & KEY_VALID_M);
	}

	private byte parsePT(byte secondByte) {
		return (byte) (secondByte & KEY_VALID_PT);
	}

	public byte getTagM() {
		return tag_m;
	}

	private void setTagM(byte m) {
		this.tag_m = m;
	}

	public byte getFrameState() {
		return frameState;
	}

	public long getFrameTag() {
		return frameTag;
	}

	/**
	 * Start (0) and relay (1) clear the marker bit; end and single set it, so the last packet of a
	 * frame carries M=1.
	 */
	public void setFrameState(byte state) {
		this.frameState = state;
		if (frameState < Frame.FRAME_STATE_END) {
			setTagM(BYTE_TAG_M_NOTEND);
		} else {
			setTagM(BYTE_TAG_M_END);
		}
	}

	public byte getFrameType() {
		return frameType;
	}

	public void setFrameType(byte frameType) {
		this.frameType = frameType;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public long getEx_sequenceNumber() {
		return ex_sequenceNumber;
	}

	public void setEx_sequenceNumber(long ex_sequenceNumber) {
		this.ex_sequenceNumber = ex_sequenceNumber;
		// create writes the RTP header's two-byte sequence field from this int copy, not from the
		// long.
		this.sequenceNumber = (int) ex_sequenceNumber;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * packetData must be set first. The payload length is 12 + 20 + payload, so 100 payload bytes
	 * give 132 and a 136-byte array; packetData is cleared afterwards, so getPacketData later
	 * slices it again from data using exLen 20.
	 */
	public void create() {
		byte[] rtpHeadByte = createRtpHead();
		byte[] exHeadByte = createExhead();

		payloadLength = LENGTH_RTP + LENGTH_EX + packetData.length;

		Interlaced interlaced = new Interlaced(Interlaced.TYPE_RTP, payloadLength);
		byte[] interlacedByte = interlaced.getData();

		int datalength = Interlaced.HEAD_LENGTH + payloadLength;
		data = new byte[datalength];
		System.arraycopy(interlacedByte, 0, data, 0, Interlaced.HEAD_LENGTH);
		System.arraycopy(rtpHeadByte, 0, data, Interlaced.HEAD_LENGTH, LENGTH_RTP);
		System.arraycopy(exHeadByte, 0, data, Interlaced.HEAD_LENGTH + LENGTH_RTP, LENGTH_EX);
		System.arraycopy(packetData, 0, data, Interlaced.HEAD_LENGTH + LENGTH_RTP + LENGTH_EX, packetData.length);
		packetData = null;
	}

	private byte[] createRtpHead() {
		byte[] firstByte = createByte1();
		byte[] secondByte = createByte2();
		byte[] seqLenByte = createSequenceNumber();
		byte[] timestampbyte = createTimestamp();
		byte[] SSRCByte = createSSRC();
		byte[] rtpHeadByte = new byte[LENGTH_RTP];
		System.arraycopy(firstByte, 0, rtpHeadByte, 0, 1);
		System.arraycopy(secondByte, 0, rtpHeadByte, 1, 1);
		System.arraycopy(seqLenByte, 0, rtpHeadByte, 2, 2);
		System.arraycopy(timestampbyte, 0, rtpHeadByte, 4, 4);
		System.arraycopy(SSRCByte, 0, rtpHeadByte, 8, 4);
		return rtpHeadByte;
	}

	private byte[] createByte1() {
		byte[] firstByte = new byte[1];
		tag_v = InterlacedRtp.BYTE_TAG_V; // 2
		tag_p = InterlacedRtp.BYTE_TAG_EMPTY; // 0
		tag_x = InterlacedRtp.BYTE_TAG_HASEX; // 1
		tag_cc = InterlacedRtp.BYTE_TAG_EMPTY; // 0
		// With V=2 and X=1 this is 0x80 + 0x10 = 0x90; the cast makes 2 << 6 the byte -128, and
		// the sum still wraps to 0x90.
		firstByte[0] = (byte) ((byte) (tag_v << 6) + (byte) (tag_p << 5) + (byte) (tag_x << 4) + tag_cc);
		return firstByte;
	}

	private byte[] createByte2() {
		byte[] secondByte = new byte[1];
		tag_pt = InterlacedRtp.BYTE_TAG_PT_MP2T; // 33
		// With M=1 this is 0x80 + 0x21 = 0xA1; with M=0 it is 0x21.
		secondByte[0] = (byte) ((byte) (tag_m << 7) + tag_pt);
		return secondByte;
	}

	private byte[] createSequenceNumber() {
		byte[] bs = null;
		try {
			bs = CttUtils.integerToTwoBytes(sequenceNumber);
		} catch (CttException e) {
			e.printStackTrace();
			bs = new byte[2];
		}
		return bs;
	}

	private byte[] createTimestamp() {
		byte[] bs = null;
		try {
			bs = CttUtils.longToFourBytes(this.timeStamp);
		} catch (CttException e) {
			e.printStackTrace();
			bs = new byte[4];
		}
		return bs;
	}

	private byte[] createSSRC() {
		// The SSRC is always written as four zero bytes.
		byte[] bs = new byte[4];
		return bs;
	}

	/**
	 * The header length word is 20 / 4 - 1 = 4. It goes to bytes 2-3, the sequence number to 4-11,
	 * type and state to 12 and 13, and bytes 0-1 and 14-19 stay zero; if a conversion throws,
	 * nothing is copied and the array is returned all zero.
	 */
	private byte[] createExhead() {
		this.exLen = LENGTH_EX;
		this.ex_headerLength = (this.exLen / 4) - 1;
		byte[] exByte = new byte[exLen];
		try {
			byte[] ex_headerLengthByte = CttUtils.integerToTwoBytes(this.ex_headerLength);
			byte[] exSeqNumbyte = CttUtils.longToEightBytes(this.ex_sequenceNumber);

			System.arraycopy(ex_headerLengthByte, 0, exByte, 2, 2);
			System.arraycopy(exSeqNumbyte, 0, exByte, 4, 8);

			exByte[12] = frameType;
			exByte[13] = frameState;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exByte;
	}
}
