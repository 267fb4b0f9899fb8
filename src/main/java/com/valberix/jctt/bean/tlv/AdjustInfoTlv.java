/*
 * Reads and writes the network-adjust TLV, which is 1 type byte, 2 length bytes, then the value.
 * parse chooses the AdjustInfo decoder by RTCP subtype: NOTIFICATION gives the adjust mode,
 * COMMAND the definition and RESPONSE the response. The subtype must therefore be set before
 * parse, as InterlacedRtcp.parseTlv does. Exceptions in either direction are printed, not thrown.
 */
package com.valberix.jctt.bean.tlv;

import com.valberix.jctt.bean.AdjustInfo;
import com.valberix.jctt.bean.rtcp.InterlacedRtcp;

public class AdjustInfoTlv extends IRtcpPayloadTlv<AdjustInfo> {

    public AdjustInfoTlv() {

        super(T_NET_ADJUST);
    }

    @Override
    public void parse(byte[] data, int startPosition) {

        // value is replaced by a fresh object even when the length is zero or reading fails.
        value = new AdjustInfo();

        byte[] lengthByte = new byte[2];
        try {
            // skip 1 byte type
            ++startPosition;
            System.arraycopy(data, startPosition, lengthByte, 0, 2);
            // 3. length bytes
            int tlvLen = parseLengthByte(lengthByte);
            // A zero length, or an SDES_SC or null subtype, leaves the new value unfilled.
            if (tlvLen > 0) {
                byte[] adjustInfoByte = new byte[tlvLen];
                // 3. adjust info bytes.
                System.arraycopy(data, startPosition + 2, adjustInfoByte, 0, tlvLen);
                if (rtcpSubType == InterlacedRtcp.SUBTYPE.NOTIFICATION) {
                    value.parseAdjustMode(adjustInfoByte);
                } else if (rtcpSubType == InterlacedRtcp.SUBTYPE.COMMAND) {
                    value.parseDefinition(adjustInfoByte);
                } else if (rtcpSubType == InterlacedRtcp.SUBTYPE.RESPONSE) {
                    value.parseResponse(adjustInfoByte);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] create() {

        byte[] tlvByte = null;

        if (value != null) {
            try {
                // create element value
                byte[] adjustInfoByte = value.create();

                // create length
                byte[] tlvLenByte = createLengthByte(adjustInfoByte.length);
                // create tlv
                int length = 1 + tlvLenByte.length + 1;
                int line = length / 4;
                if ((length % 4) > 0) {
                    line += 1;
                }

                length = line * 4;

                if (length > 0) {
                    tlvByte = new byte[length];

                    tlvByte[0] = type;
                    System.arraycopy(tlvLenByte, 0, tlvByte, 1, 2);
                    System.arraycopy(adjustInfoByte, 0, tlvByte, 3, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tlvByte;
    }

}
