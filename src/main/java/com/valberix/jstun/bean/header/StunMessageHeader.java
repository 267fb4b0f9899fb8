/*
 * Builds and reads the fixed 20-byte STUN header. An outgoing header takes its type from a
 * HeaderType and gets a random transaction ID; an incoming one is parsed from raw bytes. getBytes
 * writes type, attribute length and ID back high byte first. The attribute length starts at 0, so
 * setMessageLength has to be called before getBytes for the header to match the attributes sent.
 */
package com.valberix.jstun.bean.header;

import com.valberix.jstun.exception.MessageAttributeParsingException;
import com.valberix.jstun.ibase.IMessageType;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * RFC 3489 message header: 2-byte type, 2-byte length of the attributes that follow, 16-byte
 * transaction ID; 20 bytes in all.
 */
public class StunMessageHeader {

	private static final int LENGTH = 20;
	private static final SecureRandom random = new SecureRandom();

	private int type;
	/**
	 * Byte count of the attributes only, not of the header. getBytes writes just its low 16 bits,
	 * so 300 goes out as 0x01 0x2C.
	 */
	private int messageLength = 0;
	private final byte[] transactionID = new byte[16];

	/**
	 * A new header with a fresh random transaction ID.
	 */
	public StunMessageHeader(IMessageType.HeaderType headerType) {
		type = headerType.value();
		random.nextBytes(transactionID);
	}

	public StunMessageHeader(byte[] header) throws MessageAttributeParsingException {
		// Only the first 20 bytes are read; any bytes after them are ignored here.
		if (header == null || header.length < LENGTH) {
			throw new MessageAttributeParsingException("Header shorter than " + LENGTH + " bytes");
		}
		type = ((header[0] & 0xFF) << 8) | (header[1] & 0xFF);
		messageLength = ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
		System.arraycopy(header, 4, transactionID, 0, 16);
	}

	public int getLength() {
		return LENGTH;
	}

	public int getMessageLength() {
		return messageLength;
	}

	public void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	public byte[] getBytes() {
		byte[] data = new byte[LENGTH];
		data[0] = (byte) (type >>> 8);
		data[1] = (byte) type;
		data[2] = (byte) (messageLength >>> 8);
		data[3] = (byte) messageLength;
		System.arraycopy(transactionID, 0, data, 4, 16);
		return data;
	}

	public boolean equalTransactionID(StunMessageHeader header) {
		// A null header never matches. Otherwise all 16 ID bytes must be equal.
		return header != null && Arrays.equals(transactionID, header.transactionID);
	}
}
