package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageAddress;

/**
 * REFLECTED-FROM attribute (RFC 3489 11.2): family, port and IPv4 address.
 */
public class StunReflectedFrom extends IMessageAddress {

	public StunReflectedFrom(byte[] data) throws UtilityException, MessageAttributeException {
		super(data);
	}
}
