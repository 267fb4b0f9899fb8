package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageTLV;

/**
 * Attribute type 0x0000, which has no meaning of its own; its value is kept as received.
 */
public class StunDummy extends IMessageTLV {

	public StunDummy(byte[] data) throws UtilityException, MessageAttributeException {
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
