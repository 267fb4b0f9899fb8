/*
 * Holds a list of 8-byte sequence numbers, each in its own TLV of type, 2-byte length (8) and
 * value. It serves both resend and reject, told apart only by the type byte. parse walks
 * consecutive TLVs to the end of the array; create joins them and pads the result to a multiple of
 * 4.
 */
package com.valberix.jctt.bean.tlv;

import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.util.CttUtils;

import java.util.ArrayList;
import java.util.List;

public class NumListTlv extends IRtcpPayloadTlv<List<Long>> {

    public NumListTlv() {

        super(T_RESEND);
    }


    @Override
    public void parse(byte[] data, int startPosition) {

        value = new ArrayList<Long>();

        // 1 byte type, 2 byte length, 8 byte seqNum
        // byte 1, type
        while ((data.length - 1) > (startPosition + 2)) {

            byte[] lengthByte = new byte[2];

            // byte 2, 3, length
            System.arraycopy(data, startPosition + 1, lengthByte, 0, 2);
            int tlvValueLen = parseLengthByte(lengthByte);
            // The last value byte, at startPosition + 2 + length, must be inside the array; e.g.
            // start 16 with length 8 needs a data length of at least 27. Entries that are out of
            // bounds or not exactly 8 bytes long are skipped.
            if ((data.length - 1) >= (startPosition + 2 + tlvValueLen)) {
                if (tlvValueLen == 8) {
                    // 8 byte value
                    byte[] valueByte = new byte[8];
                    // byte 4-11, seq num
                    System.arraycopy(data, startPosition + 3, valueByte, 0, 8);
                    long seqNum = parseSeqnumByte(valueByte);
                    // put value into List
                    this.value.add(seqNum);
                }
            }

            // Advances by 3 + length, which is 11 bytes for a sequence-number entry.
            startPosition += 2 + tlvValueLen + 1;
        }
    }

    @Override
    public byte[] create() {

        byte[] tlvsByte = null;

        // create tlv first
        int length = 0;
        if (value != null && value.size() > 0) {
            // Each entry takes 11 bytes, rounded up to whole words; e.g. 3 entries need 33 bytes,
            // giving 36 with three trailing zero bytes.
            length = value.size() * 11;
            int line = length / 4;
            if ((length % 4) > 0) {
                line += 1;
            }

            length = line * 4;
        }

        if (length > 0) {
            tlvsByte = new byte[length];

            int seqNumTlvsLen = 0;
            for (int i = 0; i < value.size(); ++i) {
                byte[] seqNumByte = createSeqNumTlv(value.get(i));
                // Entry i starts at i * 11.
                seqNumTlvsLen = i * seqNumByte.length;
                if ((seqNumTlvsLen + seqNumByte.length - 1) <= length) {
                    System.arraycopy(seqNumByte, 0, tlvsByte, seqNumTlvsLen, seqNumByte.length);
                }
            }
        }

        return tlvsByte;
    }

    /**
     * Uses the current type field, so a reject list needs setType(T_REJECT) first; the constructor
     * sets T_RESEND.
     */
    public byte[] createSeqNumTlv(long seqNum) {

        // create length
        int length = 8;

        byte[] lengthByte = createLengthByte(length);

        byte[] valueByte = createValueByteFromSeqNum(seqNum);

        // 1 byte type, 2 byte length, value
        int tlvLen = 3 + length;

        byte[] tlvData = new byte[tlvLen];
        tlvData[0] = type;
        System.arraycopy(lengthByte, 0, tlvData, 1, 2);
        System.arraycopy(valueByte, 0, tlvData, 3, 8);

        return tlvData;
    }

    private long parseSeqnumByte(byte[] seqNumByte) {

        long seqNum = 0;
        try {
            seqNum = CttUtils.eightBytesToLong(seqNumByte);
        } catch (CttException e) {
            e.printStackTrace();
        }

        return seqNum;
    }

    private byte[] createValueByteFromSeqNum(long seqNum) {

        byte[] valueByte = null;

        try {
            valueByte = CttUtils.longToEightBytes(seqNum);
        } catch (CttException e) {
            e.printStackTrace();

            // If the conversion fails, eight zero bytes are sent as the number.
            valueByte = new byte[8];
        }

        return valueByte;
    }

}
