/*
 * Reads and writes the network-adapt TLV, which is 1 type byte, 2 length bytes, then a
 * NetAdaptInfo value. parse uses parseResponse for the RESPONSE subtype; otherwise it decodes only
 * when the stated length reaches value.totalLength. create pads the whole TLV with zeros to a
 * multiple of 4 bytes.
 */
package com.valberix.jctt.bean.tlv;

import com.valberix.jctt.bean.NetAdaptInfo;
import com.valberix.jctt.bean.rtcp.InterlacedRtcp;

public class NetAdaptInfoTlv extends IRtcpPayloadTlv<NetAdaptInfo> {

    public NetAdaptInfoTlv() {

        super(T_NET_ADAPT);
    }

    @Override
    public void parse(byte[] data, int startPosition) {

        value = new NetAdaptInfo();
        byte[] lengthByte = new byte[2];

        try {
            // skip 1 byte type
            ++startPosition;
            System.arraycopy(data, startPosition, lengthByte, 0, 2);

            // 3. length bytes
            int tlvLen = parseLengthByte(lengthByte);
            if (tlvLen > 0) {
                byte[] netAdaptInfoByte = new byte[tlvLen];
                // 3. net adapt info bytes.
                System.arraycopy(data, startPosition + 2, netAdaptInfoByte, 0, tlvLen);
                if (rtcpSubType == InterlacedRtcp.SUBTYPE.RESPONSE) {
                    value.parseResponse(netAdaptInfoByte);
                } else {
                    // A shorter value leaves the fresh default NetAdaptInfo in place.
                    if (tlvLen >= value.totalLength) {
                        value.parse(netAdaptInfoByte);
                    }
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
                // create length
                byte[] tlvLenByte = createLengthByte(value.totalLength);

                // create element value
                byte[] netAdaptInfoByte = value.create();

                // create tlv
                int length = 1 + tlvLenByte.length + netAdaptInfoByte.length;
                int line = length / 4;
                if ((length % 4) > 0) {
                    line += 1;
                }

                length = line * 4;

                if (length > 0) {
                    tlvByte = new byte[length];

                    tlvByte[0] = type;
                    System.arraycopy(tlvLenByte, 0, tlvByte, 1, 2);
                    System.arraycopy(netAdaptInfoByte, 0, tlvByte, 3, netAdaptInfoByte.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tlvByte;
    }

}
