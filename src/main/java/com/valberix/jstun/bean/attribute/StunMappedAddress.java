package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageAddress;

/**
 * MAPPED-ADDRESS attribute (RFC 3489 11.2): family, port and IPv4 address.
 */
public class StunMappedAddress extends IMessageAddress {

	public StunMappedAddress(byte[] data) throws UtilityException, MessageAttributeException {
		super(data);
	}
}
