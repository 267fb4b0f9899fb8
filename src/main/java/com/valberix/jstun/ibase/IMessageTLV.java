/*
 * Base for STUN attributes laid out as a 2-byte type, a 2-byte value length and the value bytes.
 * One constructor builds an attribute from a type: it asks the subclass to fill valueData through
 * initValueData and then derives the length from it. The other reads the header from raw bytes,
 * checks the declared length against the data, resolves the type and hands the copied value to
 * parseValueData. getBytes writes the three parts back out in the same order, so a parsed
 * attribute serializes to its first 4 + length input bytes unless the subclass changes valueData.
 */
package com.valberix.jstun.ibase;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.MessageAttributeParsingException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.util.Utility;

/**
 * 使用TLV格式的消息，其属性具有的长度-值格式,需要提供数据的解析
 */
public abstract class IMessageTLV {
    /**
     * AttributeType 字节
     */
    protected byte[] typeData = new byte[2];
    /**
     * AttributeType 消息长度
     */
    protected byte[] lengthData = new byte[2];
    /**
     * AttributeType 值数据
     */
    protected byte[] valueData = null;
    /**
     * AttributeType 消息类型
     */
    protected IMessageType messageType = null;
    /**
     * AttributeType 消息长度
     */
    private int tlvlength = 4;
    /**
     * 值长度
     */
    private int valueLength = 0;

    /**
     * TLV格式消息构造函数.
     * 构造一个消息，AttributeType
     *
     * @param messageType
     * @throws UtilityException
     */
    public IMessageTLV(IMessageType messageType) throws UtilityException {
        // Order matters: typeData is set first, then initValueData fills valueData, and only then
        // can updateLength derive the length from it. initValueData runs while this superclass
        // constructor is still executing, so subclass field initializers have not yet run when it
        // is called.
        setMessageType(messageType);
        initValueData();
        updateLength();
    }

    /**
     * 使用字节数据构造消息
     *
     * @param msg
     */
    public IMessageTLV(byte[] msg) throws UtilityException, MessageAttributeException {

        // At least the 4 header bytes are required; an empty or 3-byte array is rejected before
        // any copying.
        if (msg.length < 4) {
            throw new MessageAttributeParsingException("Attribute header too short: "
                    + msg.length + " bytes");
        }

        System.arraycopy(msg, 0, typeData, 0, 2);
        System.arraycopy(msg, 2, lengthData, 0, 2);

        int type = Utility.twoBytesToInteger(this.typeData);

        valueLength = Utility.twoBytesToInteger(lengthData);

        // The declared length may not exceed what follows the header; a 12-byte array allows up to
        // 8. Bytes past 4 + valueLength are ignored, so a 20-byte array with length 8 yields an
        // 8-byte value.
        if (valueLength < 0 || valueLength > msg.length - 4) {
            throw new MessageAttributeParsingException("Attribute length " + valueLength
                    + " exceeds available data of " + (msg.length - 4) + " bytes");
        }

        // An unrecognised type code does not fail here; messageType simply stays null for this
        // freshly parsed attribute.
        updateMessageType(type);

        valueData = new byte[valueLength];

        // A zero length leaves valueData as an empty array rather than null, so getBytes still
        // works on it.
        if (valueLength > 0) {
            System.arraycopy(msg, 4, valueData, 0, valueLength);
        }

        // Runs last, once valueData holds exactly the declared value bytes, so subclasses can rely
        // on its length when parsing.
        parseValueData();
    }

    /**
     * 获取消息类型
     *
     * @return IMessageType 消息类型
     */
    public IMessageType getMessageType() {
        return messageType;
    }

    /**
     * 设置消息类型
     *
     * @param messageType IMessageType 消息类型
     */
    public void setMessageType(IMessageType messageType) {

        this.messageType = messageType;
        try {
            // If the conversion fails, the error is only printed and typeData keeps its previous
            // bytes.
            this.typeData = Utility.integerToTwoBytes(this.messageType.value());
        } catch (UtilityException e) {
            e.printStackTrace();
        }
    }

    /**
     * AttributeType
     *
     * @return byte[] 类型字节
     */
    public byte[] getTypeData() {
        // This getter and the two below return the stored arrays themselves, not copies, so
        // writing into them changes what getBytes produces.
        return this.typeData;
    }

    /**
     * AttributeType
     *
     * @return byte[] 长度字节
     */
    public byte[] getLengthData() {
        return this.lengthData;
    }

    /**
     * AttributeType
     *
     * @return byte[] 值
     */
    public byte[] getValueData() {
        return valueData;
    }

    /**
     * AttributeType
     *
     * @return int 值长度
     */
    public int getValueLength() {
        return valueLength;
    }

    /**
     * 获取消息体总长度
     *
     * @return int
     */
    public int getTlvLength() {
        // Header plus value: for an 8-byte address value this gives 2 + 2 + 8 = 12.
        return this.valueLength + this.typeData.length + lengthData.length;
    }

    /**
     * 更新消息类型
     *
     * @param type
     */
    private void updateMessageType(int type) {
        // Compares the code against each AttributeType's value in turn, using the numbers
        // registered in IMessageType; for example, 0x0001 gives MAPPEDADDRESS.
        if (type == IMessageType.AttributeType.MAPPEDADDRESS.value()) {
            messageType = IMessageType.AttributeType.MAPPEDADDRESS;
        } else if (type == IMessageType.AttributeType.RESPONSEADDRESS.value()) {
            messageType = IMessageType.AttributeType.RESPONSEADDRESS;
        } else if (type == IMessageType.AttributeType.CHANGEREQUEST.value()) {
            messageType = IMessageType.AttributeType.CHANGEREQUEST;
        } else if (type == IMessageType.AttributeType.SOURCEADDRESS.value()) {
            messageType = IMessageType.AttributeType.SOURCEADDRESS;
        } else if (type == IMessageType.AttributeType.CHANGEDADDRESS.value()) {
            messageType = IMessageType.AttributeType.CHANGEDADDRESS;
        } else if (type == IMessageType.AttributeType.USERNAME.value()) {
            messageType = IMessageType.AttributeType.USERNAME;
        } else if (type == IMessageType.AttributeType.PASSWORD.value()) {
            messageType = IMessageType.AttributeType.PASSWORD;
        } else if (type == IMessageType.AttributeType.MESSAGEINTEGRITY.value()) {
            messageType = IMessageType.AttributeType.MESSAGEINTEGRITY;
        } else if (type == IMessageType.AttributeType.ERRORCODE.value()) {
            messageType = IMessageType.AttributeType.ERRORCODE;
        } else if (type == IMessageType.AttributeType.UNKNOWNATTRIBUTE.value()) {
            messageType = IMessageType.AttributeType.UNKNOWNATTRIBUTE;
        } else if (type == IMessageType.AttributeType.REFLECTEDFROM.value()) {
            messageType = IMessageType.AttributeType.REFLECTEDFROM;
        } else if (type == IMessageType.AttributeType.DUMMY.value()) {
            messageType = IMessageType.AttributeType.DUMMY;
        } else {
            // For an unknown code this only prints a notice and keeps the current messageType.
            System.out.println("has`t the AttributeType message type!");
        }
    }

    /**
     * AttributeType 更新消息长度
     */
    private void updateLength() {
        try {
            // Without value data, valueLength stays 0 and lengthData keeps its previous bytes.
            if (valueData != null) {
                this.valueLength = valueData.length;
                lengthData = Utility.integerToTwoBytes(valueLength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取消息的字节.
     * JStun Message of this JStunMessageAttribute.
     *
     * @return The JStun Message as byte array.
     */
    public byte[] getBytes() {

        // valueData must be non-null here. The result holds the type, then the length, then the
        // value; for example, an 8-byte value gives a 12-byte result.
        byte[] result = new byte[getTlvLength()];

        System.arraycopy(typeData,0, result, 0, 2);
        System.arraycopy(lengthData,0, result, 2, 2);

        System.arraycopy(valueData,0, result, 4, valueData.length);

        return result;
    }

    /**
     * Initializes a value which was created from zero.
     */
    protected abstract void initValueData() throws UtilityException;

    /**
     * Parses a value which has come from a byte array.
     */
    protected abstract void parseValueData() throws UtilityException, MessageAttributeException;

}
