/*
 * The 8-byte extension head for APP packets: parse reads nothing, and create returns eight zero
 * bytes.
 */
package com.valberix.jctt.bean.rtcp;

public class RtcpExHeadApp extends IRtcpExHead {

    public RtcpExHeadApp() {

        super(8);
    }

    @Override
    public void parse(byte[] data, int startPosition) {

    }

    @Override
    public byte[] create() {

        byte[] rtcpExHeadApp = new byte[LENGTH];

        return rtcpExHeadApp;
    }

}
