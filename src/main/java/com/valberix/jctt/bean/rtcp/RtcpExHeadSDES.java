/*
 * The 4-byte extension head for SDES packets: parse reads nothing, and create always writes the
 * same four constant bytes, whatever was received.
 */
package com.valberix.jctt.bean.rtcp;

public class RtcpExHeadSDES extends IRtcpExHead {

    private static final byte SSRC_0 = (byte) 0x12;
    private static final byte SSRC_1 = (byte) 0x34;
    private static final byte SSRC_2 = (byte) 0x56;
    private static final byte SSRC_3 = (byte) 0x78;

    /**
     * The constructor is protected, so it is created only from this package or from subclasses;
     * InterlacedRtcp creates it for SDES packets.
     */
    protected RtcpExHeadSDES() {

        super(4);
    }

    @Override
    public void parse(byte[] data, int startPosition) {

        // no content
    }

    @Override
    public byte[] create() {

        byte[] ssrcByte = new byte[LENGTH];
        ssrcByte[0] = SSRC_0;
        ssrcByte[1] = SSRC_1;
        ssrcByte[2] = SSRC_2;
        ssrcByte[3] = SSRC_3;

        return ssrcByte;
    }

}
