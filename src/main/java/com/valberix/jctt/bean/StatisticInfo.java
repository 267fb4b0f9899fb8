/*
 * Holds transfer statistics and converts them to and from a fixed 32-byte block. parse checks the
 * length, then six helpers decode packets, lost, resend, rejected, bitrate and delay from offsets
 * 0, 4, 8, 16, 24 and 28. The two resend counters take 8 bytes each and the rest take 4. create
 * allocates totalLength bytes and writes the same slots back, skipping values that are not
 * positive. reSet zeroes the counters, and parseResponse keeps a two-byte reply as text.
 */
package com.valberix.jctt.bean;

import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.util.CttUtils;

public class StatisticInfo {

    /** 发包数、丢包数 */
    private int packets = 0, lost = 0;
    /** 重传包、拒绝重传包 */
    private long resend = 0, rejected = 0;
    /** 传输码率、传输时延 */
    private int bitrate = 0, delay = 0;

    /**
     * Equals the sum of the slots: four 4-byte ints plus two 8-byte longs, 16 + 16 = 32.
     */
    public int totalLength = 32;
    /** 回复 */
    private String responseStr = "";

    /** 重置数据 */
    public void reSet() {
        // responseStr is not cleared here, so an earlier reply survives a reset.
        packets = 0;
        lost = 0;
        resend = 0;
        rejected = 0;
        bitrate = 0;
        delay = 0;
    }

    /**
     * Only a two-byte reply is stored, decoded with the platform default charset; there is no
     * setter, so this is the only way responseStr changes.
     */
    public void parseResponse(byte[] data) {
        if (data.length == 2) {
            responseStr = new String(data);
        }
    }

    /**
     * Bytes after offset 31 are ignored. Each helper prints and swallows its own exceptions, so
     * one failed slot keeps that field's previous value while the others are still read.
     */
    public void parse(byte[] data) throws CttException {
        if (data == null) {
            throw new CttException("data is null!");
        }
        if (data.length < totalLength) {
            throw new CttException("data length do not match totalLength");
        }
        parsePackets(data);
        parseLost(data);
        parseResend(data);
        parseRejected(data);
        parseBitrate(data);
        parseDelay(data);
    }

    /** 解析发包数 */
    private void parsePackets(byte[] data) {
        byte[] packetsByte = new byte[4];
        try {
            System.arraycopy(data, 0, packetsByte, 0, 4);
            packets = CttUtils.fourBytesToInteger(packetsByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 解析丢包数 */
    private void parseLost(byte[] data) {
        byte[] lostByte = new byte[4];
        try {
            System.arraycopy(data, 4, lostByte, 0, 4);
            lost = CttUtils.fourBytesToInteger(lostByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 解析重传 */
    private void parseResend(byte[] data) {
        // resend is read as an 8-byte long from offsets 8 to 15, unlike the 4-byte counters around
        // it.
        byte[] resendByte = new byte[8];
        try {
            System.arraycopy(data, 8, resendByte, 0, 8);
            resend = CttUtils.eightBytesToLong(resendByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 解析拒绝重传 */
    private void parseRejected(byte[] data) {
        byte[] rejectedByte = new byte[8];
        try {
            System.arraycopy(data, 16, rejectedByte, 0, 8);
            rejected = CttUtils.eightBytesToLong(rejectedByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 解析码率 */
    private void parseBitrate(byte[] data) {
        byte[] bitrateByte = new byte[4];
        try {
            System.arraycopy(data, 24, bitrateByte, 0, 4);
            bitrate = CttUtils.fourBytesToInteger(bitrateByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 解析时延 */
    private void parseDelay(byte[] data) {
        byte[] delayByte = new byte[4];
        try {
            // This last slot ends at offset 31, exactly at totalLength.
            System.arraycopy(data, 28, delayByte, 0, 4);
            delay = CttUtils.fourBytesToInteger(delayByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 根据信息生成用于发送的数据的byte */
    public byte[] create() {
        // Non-positive fields leave their slot zero-filled; for example, packets=100 and lost=0
        // writes only bytes 0 to 3, and bytes 4 to 7 stay 0.
        byte[] data = new byte[totalLength];
        addPackets(data);
        addLost(data);
        addResend(data);
        addRejected(data);
        addBitrate(data);
        addDelay(data);
        return data;
    }

    /** 添加发包数 */
    private void addPackets(byte[] data) {
        // A zero or negative count is not encoded, and a null from the converter also leaves the
        // slot untouched.
        if (packets > 0) {
            try {
                byte[] packetsByte = CttUtils.integerToFourBytes(packets);
                if (packetsByte != null) {
                    System.arraycopy(packetsByte, 0, data, 0, 4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 添加丢包数 */
    private void addLost(byte[] data) {
        if (lost > 0) {
            try {
                byte[] lostByte = CttUtils.integerToFourBytes(lost);
                if (lostByte != null) {
                    System.arraycopy(lostByte, 0, data, 4, 4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 添加重传 */
    private void addResend(byte[] data) {
        // Longs go through longToEightBytes into the 8-byte slot at offset 8.
        if (resend > 0) {
            try {
                byte[] resendByte = CttUtils.longToEightBytes(resend);
                if (resendByte != null) {
                    System.arraycopy(resendByte, 0, data, 8, 8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 添加拒绝重传 */
    private void addRejected(byte[] data) {
        if (rejected > 0) {
            try {
                byte[] rejectedByte = CttUtils.longToEightBytes(rejected);
                if (rejectedByte != null) {
                    System.arraycopy(rejectedByte, 0, data, 16, 8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 添加码率 */
    private void addBitrate(byte[] data) {
        if (bitrate > 0) {
            try {
                byte[] bitrateByte = CttUtils.integerToFourBytes(bitrate);
                if (bitrateByte != null) {
                    System.arraycopy(bitrateByte, 0, data, 24, 4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 添加时延 */
    private void addDelay(byte[] data) {
        if (delay > 0) {
            try {
                byte[] delayByte = CttUtils.integerToFourBytes(delay);
                if (delayByte != null) {
                    System.arraycopy(delayByte, 0, data, 28, 4);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The int field is widened to long, as in getLost, while both setters take int.
     */
    public long getPackets() {
        return packets;
    }

    public void setPackets(int packets) {
        this.packets = packets;
    }

    public long getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public long getResend() {
        return resend;
    }

    public void setResend(long resend) {
        this.resend = resend;
    }

    public long getRejected() {
        return rejected;
    }

    public void setRejected(long rejected) {
        this.rejected = rejected;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getResponseStr() {
        return responseStr;
    }

}
