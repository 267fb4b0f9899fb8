/*
 * Base for the fixed-size block that follows the four-byte RTCP head, with LENGTH giving its byte
 * count.
 */
package com.valberix.jctt.bean.rtcp;

public abstract class IRtcpExHead {

    public int LENGTH = 0;

    protected IRtcpExHead(int length) {

        this.LENGTH = length;
    }

    public abstract void parse(byte[] data, int startPosition);

    public abstract byte[] create();
}
