package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageAddress;

/**
 * CHANGED-ADDRESS attribute (RFC 3489 11.2): family, port and IPv4 address.
 */
public class StunChangedAddress extends IMessageAddress {

	public StunChangedAddress(byte[] data) throws UtilityException, MessageAttributeException {
		super(data);
	}
}
