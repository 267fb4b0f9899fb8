package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageAddress;

/**
 * SOURCE-ADDRESS attribute (RFC 3489 11.2): family, port and IPv4 address.
 */
public class StunSourceAddress extends IMessageAddress {

	public StunSourceAddress(byte[] data) throws UtilityException, MessageAttributeException {
		super(data);
	}
}
