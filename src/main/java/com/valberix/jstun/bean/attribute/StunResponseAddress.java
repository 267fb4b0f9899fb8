package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageAddress;

/**
 * RESPONSE-ADDRESS attribute (RFC 3489 11.2): family, port and IPv4 address.
 */
public class StunResponseAddress extends IMessageAddress {

	public StunResponseAddress(byte[] data) throws UtilityException, MessageAttributeException {
		super(data);
	}
}
