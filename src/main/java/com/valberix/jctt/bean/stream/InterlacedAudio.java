/*
 * Wraps one audio buffer into a frame made of a 4-byte interlaced head, built by Interlaced from 3
 * and this frame's sequence number, then a 4-byte data length, then the audio bytes. The sequence
 * number is taken from a class-wide counter when the object is constructed, so frames are numbered
 * in creation order across all instances. getData checks the buffer and builds a new array on
 * every call.
 */
package com.valberix.jctt.bean.stream;

import com.valberix.jctt.bean.Interlaced;
import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.util.CttUtils;

public class InterlacedAudio extends IStream {

    private static int sequenceNumNext = 0;

    private int sequenceNum = 0;

    private static final int exHeadLen = 4;

    // ex head: 4B  
    // length is data length, is 4 bytes length.
    private int dataLength = 0;

    private byte[] audioData = null;

    /**
     * Synchronized and static, so concurrent constructors get distinct numbers. It hands out 0 to
     * 65535 and then restarts: after 65535 is returned the counter is 65536, so the next call
     * resets it and returns 0.
     */
    private synchronized static int updateSequenceNum() {

        if (sequenceNumNext > 65535) {
            sequenceNumNext = 0;
        }

        int sequenceNum = sequenceNumNext;
        ++sequenceNumNext;

        return sequenceNum;
    }

    public InterlacedAudio(byte[] audioData) {

        this.audioData = audioData;
        this.sequenceNum = InterlacedAudio.updateSequenceNum();
    }

    @Override
    public byte[] getData() throws CttException {

        if (null == audioData) {
            throw new CttException("audio data is null.");
        }

        // dataLength is refreshed from the buffer before create, which sizes the frame from it.
        this.dataLength = audioData.length;

        return create();
    }

    private byte[] create() {

        // init content.
        byte[] data = new byte[dataLength + exHeadLen * 2];

        byte[] interlacedByte = createInterlacedByte();
        byte[] dataLengthByte = createLengthByte();
        // assemble out audio stream.

        int position = 0;
        // byte 1,2,3,4 interlaced
        System.arraycopy(interlacedByte, 0, data, position, 4);
        position += 4;
        // byte 5,6,7,8 data Length
        System.arraycopy(dataLengthByte, 0, data, position, 4);
        position += 4;

        System.arraycopy(audioData, 0, data, position, audioData.length);

        position += exHeadLen;

        return data;
    }

    private byte[] createInterlacedByte() {

        Interlaced interlaced = new Interlaced(3, sequenceNum);
        byte[] interlacedByte = interlaced.getData();

        return interlacedByte;
    }

    private byte[] createLengthByte() {

        byte[] lengthByte = null;

        try {
            lengthByte = CttUtils.integerToFourBytes(dataLength);
        } catch (CttException e) {
            e.printStackTrace();

            lengthByte = new byte[2];
        }

        return lengthByte;
    }
}
