package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.MessageAttributeParsingException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageTLV;

import java.nio.charset.StandardCharsets;

/**
 * ERROR-CODE attribute (RFC 3489 11.2): two zero bytes, the class (hundreds) in the low three
 * bits of the third, the number (0-99) in the fourth, then the reason phrase.
 */
public class StunErrorCode extends IMessageTLV {

	private int responseCode;
	private String reason;

	public StunErrorCode(byte[] data) throws UtilityException, MessageAttributeException {
		super(data);
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getReason() {
		return reason;
	}

	@Override
	protected void initValueData() {
		valueData = new byte[4];
	}

	@Override
	protected void parseValueData() throws MessageAttributeException {
		if (valueData.length < 4) {
			throw new MessageAttributeParsingException("Error code length " + valueData.length
					+ " is below 4");
		}
		responseCode = (valueData[2] & 0x07) * 100 + (valueData[3] & 0xFF);
		reason = new String(valueData, 4, valueData.length - 4, StandardCharsets.UTF_8).trim();
	}
}
