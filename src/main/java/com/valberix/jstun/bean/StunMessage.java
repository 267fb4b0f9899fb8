/*
 * Models a STUN message as a header plus attributes keyed by type in a TreeMap. One constructor
 * builds an empty message from a header type for sending. The other parses received bytes: a
 * 20-byte header, then type-length-value attributes decoded by parseIMessageTLV. getBytes sets the
 * header's length field to the attributes' total size, then writes the header and the attributes
 * in the map's key order. Because attributes are keyed by type, adding a second attribute of the
 * same type replaces the first.
 */
package com.valberix.jstun.bean;

import com.valberix.jstun.bean.attribute.StunChangeRequest;
import com.valberix.jstun.bean.attribute.StunChangedAddress;
import com.valberix.jstun.bean.attribute.StunDummy;
import com.valberix.jstun.bean.attribute.StunErrorCode;
import com.valberix.jstun.bean.attribute.StunMappedAddress;
import com.valberix.jstun.bean.attribute.StunMessageIntegrity;
import com.valberix.jstun.bean.attribute.StunPassword;
import com.valberix.jstun.bean.attribute.StunReflectedFrom;
import com.valberix.jstun.bean.attribute.StunResponseAddress;
import com.valberix.jstun.bean.attribute.StunSourceAddress;
import com.valberix.jstun.bean.attribute.StunUnknownAttribute;
import com.valberix.jstun.bean.attribute.StunUsername;
import com.valberix.jstun.bean.header.StunMessageHeader;
import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageTLV;
import com.valberix.jstun.ibase.IMessageType;
import com.valberix.jstun.util.Utility;

import java.util.Iterator;
import java.util.TreeMap;

/***
 * stun消息
 */
public class StunMessage {

	private StunMessageHeader messageHeader = null;
	/**
	 * Ordered by AttributeType's comparison order, which fixes the order getBytes writes
	 * attributes in; it holds one entry per type.
	 */
	private TreeMap<IMessageType.AttributeType, IMessageTLV> attributeMap = null;
	/**
	 * Byte size of the whole message: the input array's length when parsed, recomputed by each
	 * getBytes call.
	 */
	private int totalLength = 0;

	/***
	 * 构造stun消息
	 * 
	 * @param headType
	 *            消息类型
	 */
	public StunMessage(IMessageType.HeaderType headType) {
		this.messageHeader = new StunMessageHeader(headType);
		this.attributeMap = new TreeMap<IMessageType.AttributeType, IMessageTLV>();
	}

	/***
	 * 构造stun消息
	 * 
	 * @param stunMessageByte
	 *            byte[]
	 * @throws UtilityException
	 * @throws MessageAttributeException
	 */
	public StunMessage(byte[] stunMessageByte) throws UtilityException, MessageAttributeException {
		this.attributeMap = new TreeMap<IMessageType.AttributeType, IMessageTLV>();
		// A null array throws NullPointerException here, before parsing.
		this.totalLength = stunMessageByte.length;
		paserByte(stunMessageByte);
	}

	/**
	 * 解析byte
	 * 
	 * @param stunMessageByte
	 * @throws UtilityException
	 * @throws MessageAttributeException
	 */
	private void paserByte(byte[] stunMessageByte) throws UtilityException, MessageAttributeException {
		// Input shorter than 20 bytes is not parsed, so messageHeader stays null and the attribute
		// map stays empty.
		if (stunMessageByte != null && stunMessageByte.length >= 20) {
			byte[] headerByte = new byte[20];
			System.arraycopy(stunMessageByte, 0, headerByte, 0, 20);
			this.messageHeader = new StunMessageHeader(headerByte);

			// The attribute byte count comes from the header, not the array; the loop stops when
			// either that count or the array runs out.
			int attributeLength = this.messageHeader.getMessageLength();

			if (attributeLength > 0) {

				byte[] attriTypeData = new byte[2];
				byte[] attriLengthData = new byte[2];
				int offset = 20;
				// offset + 4 <= length keeps the two-byte type and two-byte length fields inside
				// the array.
				while (attributeLength > 0 && offset + 4 <= stunMessageByte.length) {

					System.arraycopy(stunMessageByte, offset, attriTypeData, 0, 2);
					System.arraycopy(stunMessageByte, offset + 2, attriLengthData, 0, 2);

					int attriType = Utility.twoBytesToInteger(attriTypeData);
					int attriLength = Utility.twoBytesToInteger(attriLengthData);

					// Each TLV spans its 4 type/length bytes plus the value, so an attriLength of
					// 8 copies 12 bytes starting at offset.
					int tlvLength = attriTypeData.length + attriLengthData.length + attriLength;
					// A negative length, or a TLV that would run past the array, stops parsing
					// while keeping the attributes already read; for example, a 30-byte array at
					// offset 20 with attriLength 8 needs 12 bytes but only 10 remain.
					if (attriLength < 0 || tlvLength > stunMessageByte.length - offset) {
						break;
					}
					byte[] tlvDate = new byte[tlvLength];
					System.arraycopy(stunMessageByte, offset, tlvDate, 0, tlvLength);

					// Unknown types come back as null and are skipped, but the offset still
					// advances past their bytes.
					IMessageTLV messageTLV = parseIMessageTLV(attriType, tlvDate);
					if (messageTLV != null) {
						// Keyed by the type the parsed TLV reports about itself, cast to
						// AttributeType.
						addAttribute((IMessageType.AttributeType) messageTLV.getMessageType(), messageTLV);
					}

					// If the header length does not line up with TLV boundaries, attributeLength
					// can drop below zero, which also ends the loop.
					attributeLength -= tlvLength;
					offset += tlvLength;
				}
			}
		}
	}

	/**
	 * Add an attribute
	 * 
	 * @param key the attribute type
	 * @param attribute the attribute to be added
	 */
	public void addAttribute(IMessageType.AttributeType key, IMessageTLV attribute) {
		// put replaces any attribute already stored under the same type.
		attributeMap.put(key, attribute);
	}

	/**
	 * get the attribute
	 */
	public IMessageTLV getAttribute(IMessageType.AttributeType key) {
		// Returns null when no attribute of that type is present.
		return attributeMap.containsKey(key) ? attributeMap.get(key) : null;
	}

	public StunMessageHeader getMessageHeader() {
		return messageHeader;
	}

	public void setMessageHeader(StunMessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}

	/**
	 * Generates the bytes of this stun message.
	 * @return the byte[]
	 */
	public byte[] getBytes() {
		// A first pass sums the attribute lengths so the output array is sized exactly.
		int headerLength = this.messageHeader.getLength();

		int attributelength = 0;
		Iterator<IMessageType.AttributeType> iterator = this.attributeMap.keySet().iterator();
		while (iterator.hasNext()) {
			IMessageTLV attribute = this.attributeMap.get(iterator.next());
			attributelength += attribute.getTlvLength();
		}

		this.totalLength = headerLength + attributelength;

		byte[] data = new byte[this.totalLength];

		// The header length field counts only attribute bytes; with a 20-byte header and
		// attributes of 12 and 8 bytes, totalLength is 40 and the field is 20.
		this.messageHeader.setMessageLength(attributelength);
		System.arraycopy(this.messageHeader.getBytes(), 0, data, 0, headerLength);

		iterator = this.attributeMap.keySet().iterator();
		int offset = headerLength;
		while (iterator.hasNext()) {
			IMessageTLV attribute = this.attributeMap.get(iterator.next());

			// Copies getTlvLength() bytes of each attribute's encoding, in TreeMap key order,
			// right after the previous one.
			System.arraycopy(attribute.getBytes(), 0, data, offset, attribute.getTlvLength());

			offset += attribute.getTlvLength();

		}

		return data;
	}

	/**
	 * Static dispatch on the numeric attribute type; tlvData includes the 4 type/length bytes, and
	 * any type number not listed returns null.
	 */
	public static IMessageTLV parseIMessageTLV(int attriType, byte[] tlvData) throws UtilityException, MessageAttributeException {
		if (attriType == IMessageType.AttributeType.MAPPEDADDRESS.value()) {
			return new StunMappedAddress(tlvData);
		} else if (attriType == IMessageType.AttributeType.RESPONSEADDRESS.value()) {
			return new StunResponseAddress(tlvData);
		} else if (attriType == IMessageType.AttributeType.CHANGEREQUEST.value()) {
			return new StunChangeRequest(tlvData);
		} else if (attriType == IMessageType.AttributeType.SOURCEADDRESS.value()) {
			return new StunSourceAddress(tlvData);
		} else if (attriType == IMessageType.AttributeType.CHANGEDADDRESS.value()) {
			return new StunChangedAddress(tlvData);
		} else if (attriType == IMessageType.AttributeType.USERNAME.value()) {
			return new StunUsername(tlvData);
		} else if (attriType == IMessageType.AttributeType.PASSWORD.value()) {
			return new StunPassword(tlvData);
		} else if (attriType == IMessageType.AttributeType.MESSAGEINTEGRITY.value()) {
			return new StunMessageIntegrity(tlvData);
		} else if (attriType == IMessageType.AttributeType.ERRORCODE.value()) {
			return new StunErrorCode(tlvData);
		} else if (attriType == IMessageType.AttributeType.UNKNOWNATTRIBUTE.value()) {
			return new StunUnknownAttribute(tlvData);
		} else if (attriType == IMessageType.AttributeType.REFLECTEDFROM.value()) {
			return new StunReflectedFrom(tlvData);
		} else if (attriType == IMessageType.AttributeType.DUMMY.value()) {
			return new StunDummy(tlvData);
		} else {
			return null;
		}
	}

}
