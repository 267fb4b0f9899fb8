package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageTLV;

/**
 * UNKNOWN-ATTRIBUTES attribute (RFC 3489 11.2): a list of 16-bit attribute types, kept as
 * received in valueData.
 */
public class StunUnknownAttribute extends IMessageTLV {

	public StunUnknownAttribute(byte[] data) throws UtilityException, MessageAttributeException {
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
