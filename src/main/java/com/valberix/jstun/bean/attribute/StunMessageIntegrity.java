package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageTLV;

/**
 * MESSAGE-INTEGRITY attribute (RFC 3489 11.2): a 20-byte HMAC-SHA1 of the message, kept as
 * received in valueData.
 */
public class StunMessageIntegrity extends IMessageTLV {

	public StunMessageIntegrity(byte[] data) throws UtilityException, MessageAttributeException {
		super(data);
	}

	@Override
	protected void initValueData() {
		valueData = new byte[0];
	}

	@Override
	protected void parseValueData() {
	}
}
