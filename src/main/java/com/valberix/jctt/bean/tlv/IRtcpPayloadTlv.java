/*
 * Base for the payload TLVs carried by InterlacedRtcp. It holds the type byte, the RTCP subtype
 * and a decoded value of type T, while subclasses parse from an offset and create bytes. The
 * static helpers convert 2-byte length fields and swallow conversion errors.
 */
package com.valberix.jctt.bean.tlv;

import com.valberix.jctt.bean.rtcp.InterlacedRtcp;
import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.util.CttUtils;

public abstract class IRtcpPayloadTlv<T> {

    /**
     * These codes are compared with the first TLV byte in InterlacedRtcp.parseTlv, which
     * dispatches only RESEND, REJECT, STAT, NET_ADAPT and NET_ADJUST.
     */
    public static final byte T_STATUS = 1;

    public static final byte T_RESEND = 2;

    public static final byte T_REJECT = 3;

    public static final byte T_STAT = 4;

    public static final byte T_DETECT = 5;

    public static final byte T_NET_ADAPT = 6;

    public static final byte T_NET_ADJUST = 7;

    /**
     * InterlacedRtcp.create builds nothing unless this is non-null.
     */
    protected InterlacedRtcp.SUBTYPE rtcpSubType = null;

    protected T value = null;

    protected byte type = 0;

    public IRtcpPayloadTlv(byte type) {

        this.type = type;
    }

    public T getValue() {

        return value;
    }

    public void setValue(T value) {

        this.value = value;
    }

    public byte getType() {

        return type;
    }

    public void setType(byte type) {

        this.type = type;
    }

    public InterlacedRtcp.SUBTYPE getRtcpSubType() {
        return rtcpSubType;
    }

    public void setRtcpSubType(InterlacedRtcp.SUBTYPE rtcpSubType) {
        this.rtcpSubType = rtcpSubType;
    }

    public abstract void parse(byte[] data, int startPosition);

    /**
     * Returns 0 when the conversion fails, which callers treat as an empty value.
     */
    public static int parseLengthByte(byte[] lengthByte) {

        int len = 0;
        try {
            len = CttUtils.twoBytesToInteger(lengthByte);
        } catch (CttException e1) {
            e1.printStackTrace();
        }

        return len;
    }

    /**
     * Returns two zero bytes on failure, so callers always get a 2-byte array.
     */
    public static byte[] createLengthByte(int length) {

        byte[] lengthByte = null;

        try {
            lengthByte = CttUtils.integerToTwoBytes(length);
        } catch (CttException e) {
            e.printStackTrace();

            lengthByte = new byte[2];
        }

        return lengthByte;
    }

    public abstract byte[] create();

}
