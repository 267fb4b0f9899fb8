/*
 * Reads and writes an SDES body made of a 4-byte head followed by sub-TLVs, each 1 type byte, 2
 * length bytes, then the value. parse skips the head, since parseSdesHead reads nothing, and fills
 * SdesInfo from types 1 to 5. create puts the head {8, body length, 1, 0} in front of
 * value.create().
 */
package com.valberix.jctt.bean.tlv;

import com.valberix.jctt.bean.NetAdaptInfo;
import com.valberix.jctt.bean.SdesInfo;

public class SdesInfoTlv extends IRtcpPayloadTlv<SdesInfo> {

    private byte priv = 0;

    private byte sdesLength = 0;

    private byte prefix = 0;

    public SdesInfoTlv() {

        // InterlacedRtcp picks this class by packet type, not by this type byte.
        super((byte) 0);
    }

    @Override
    public void parse(byte[] data, int startPosition) {

        parseSdesHead(data, startPosition);

        parseSdesInfo(data, startPosition + 4);
    }

    private void parseSdesHead(byte[] data, int startPosition) {

    }

    private void parseSdesInfo(byte[] data, int startPosition) {

        value = new SdesInfo();
        // each tlv: 1 byte type, 2 byte length, value
        while ((data.length - 1) > (startPosition + 2)) {
            byte tlvType = data[startPosition];
            // length
            byte[] lengthByte = new byte[2];
            System.arraycopy(data, startPosition + 1, lengthByte, 0, 2);
            int tlvValueLen = parseLengthByte(lengthByte);

            byte[] tlvValueByte = new byte[tlvValueLen];
            // An entry that runs past the array is skipped, but the position still advances by its
            // stated length, so the loop then ends.
            if ((data.length - 1) >= (startPosition + 2 + tlvValueLen)) {
                System.arraycopy(data, startPosition + 3, tlvValueByte, 0, tlvValueLen);
                if (tlvType == 1) {
                    // type
                    String typeStr = (new String(tlvValueByte)).trim();
                    value.setType(new String(typeStr));
                } else if (tlvType == 2) {
                    // sn
                    String snStr = (new String(tlvValueByte)).trim();
                    value.setSn(new String(snStr));
                } else if (tlvType == 3) {
                    // role
                    String roleStr = (new String(tlvValueByte)).trim();
                    value.setRole(roleStr);
                } else if (tlvType == 4 && tlvValueLen > 0) {
                    // capacity
                    value.parseCapacity(tlvValueByte[0]);

                } else if (tlvType == 5 && tlvValueLen > 0) {
                    // definition
                    value.setVideoMode(NetAdaptInfo.DEFINITION.get(tlvValueByte[0]));
                }
            }

            startPosition += 2 + tlvValueLen + 1;
        }
    }

    @Override
    public byte[] create() {

        byte[] data = null;

        if (value != null) {

            byte[] sdesInfobyte = value.create();

            priv = (byte) 8;
            // Only the low eight bits of the body size fit in this byte, e.g. 300 gives 44.
            sdesLength = (byte) sdesInfobyte.length;
            prefix = 1;

            byte[] headByte = {priv, sdesLength, prefix, 0};

            // The result is 4 + body bytes with no padding, so InterlacedRtcp.create's word count
            // drops any partial final word.
            data = new byte[headByte.length + sdesInfobyte.length];
            System.arraycopy(headByte, 0, data, 0, headByte.length);
            System.arraycopy(sdesInfobyte, 0, data, headByte.length, sdesInfobyte.length);
        }

        return data;
    }

}
