package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageTLV;

/**
 * USERNAME attribute (RFC 3489 11.2): the user name, padded to a multiple of four bytes, kept as
 * received in valueData.
 */
public class StunUsername extends IMessageTLV {

	public StunUsername(byte[] data) throws UtilityException, MessageAttributeException {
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
