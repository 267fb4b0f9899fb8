package com.valberix.jstun.bean.attribute;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageTLV;
import com.valberix.jstun.ibase.IMessageType;

/**
 * CHANGE-REQUEST attribute (RFC 3489 11.2): four bytes whose last one carries the flags 0x04
 * (change IP) and 0x02 (change port). The change value is 1 for IP, 2 for port, 3 for both.
 */
public class StunChangeRequest extends IMessageTLV {

	private static final int FLAG_IP = 0x04;
	private static final int FLAG_PORT = 0x02;

	public StunChangeRequest() throws UtilityException {
		super(IMessageType.AttributeType.CHANGEREQUEST);
	}

	public StunChangeRequest(byte[] data) throws UtilityException, MessageAttributeException {
		super(data);
	}

	public void setChange(int change) {
		valueData[3] = (byte) (((change & 1) != 0 ? FLAG_IP : 0) | ((change & 2) != 0 ? FLAG_PORT : 0));
	}

	@Override
	protected void initValueData() {
		valueData = new byte[4];
	}

	@Override
	protected void parseValueData() {
	}
}
