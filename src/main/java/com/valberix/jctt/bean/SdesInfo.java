/*
 * Holds SDES payload fields and builds them as TLV entries: a one-byte tag, a two-byte length from
 * IRtcpPayloadTlv.createLengthByte, then the value. Six capability flags live in bit8_0 to bit8_5,
 * each 0 or 1. parseCapacity unpacks them from one byte, the boolean setters change them one at a
 * time, and createCapacity packs them back. create emits only the capacity TLV, so its result is 4
 * bytes.
 */
package com.valberix.jctt.bean;

import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;

/**
 * Description：SDES数据帧有效载荷
 */
public class SdesInfo {

    /**
     * Tags placed in the first byte of each TLV built below.
     */
    public final static byte T_TYPE = 0x01;             // 类型
    public final static byte T_SN = 0x02;               // SN
    public final static byte T_ROLE = 0x03;             // 角色
    public final static byte T_CAPACITY = 0x04;         // 能力
    public final static byte T_VIDEO_MODE = 0x05;       // 视频模式

    public final static String ROLE_S = "SOURCE";
    public final static String ROLE_R = "RECEIVER";


    // 类型
    private String type = "APP";
    // SN
    private String sn = "";
    // 角色
    private String role = ROLE_R;

    // 能力位
    private int bit8_0 = 0, bit8_1 = 0, bit8_2 = 0, bit8_3 = 0, bit8_4 = 0, bit8_5 = 0;
    // 清晰度
    private NetAdaptInfo.DEFINITION videoMode = null;


    /** 解析能力 */
    public void parseCapacity(byte capacityByte) {
        // Each mask picks one bit and the shift moves it to position 0: 0xA4 (1010 0100) gives
        // bit8_0=1, bit8_1=0, bit8_2=1, bit8_3=0, bit8_4=0, bit8_5=1. The lowest two bits are
        // ignored.
        bit8_0 = (capacityByte & 0x80) >>> 7;
        bit8_1 = (capacityByte & 0x40) >>> 6;
        bit8_2 = (capacityByte & 0x20) >>> 5;
        bit8_3 = (capacityByte & 0x10) >>> 4;
        bit8_4 = (capacityByte & 0x08) >>> 3;
        bit8_5 = (capacityByte & 0x04) >>> 2;
    }

    /** 根据信息生成用于发送的数据的byte */
    public byte[] create() {

        // With dataLength fixed at 0 the result is exactly the 4-byte capacity TLV; no type, SN or
        // role TLVs are appended here.
        int dataLength = 0;
        byte[] capaByte = createCapacityByte();

        byte[] data = new byte[dataLength + capaByte.length];
        int start = 0;
        System.arraycopy(capaByte, 0, data, start, capaByte.length);

        return data;

    }

    /** 生成类型的TLV */
    private byte[] createTypeByte() {
        // getBytes uses the platform default charset; the default "APP" gives 3 value bytes and a
        // 6-byte TLV.
        byte[] valueByte = this.type.getBytes();
        byte[] lengthByte = IRtcpPayloadTlv.createLengthByte(valueByte.length);
        byte[] tlvData = new byte[valueByte.length + 3];
        tlvData[0] = T_TYPE;
        System.arraycopy(lengthByte, 0, tlvData, 1, 2);
        System.arraycopy(valueByte, 0, tlvData, 3, valueByte.length);
        return tlvData;
    }

    /** 生成SN的TLV */
    private byte[] createSnByte() {
        byte[] valueByte = this.sn.getBytes();
        // The length field is 32 whatever sn holds: a shorter SN is padded with zero bytes up to
        // 35 total, and one longer than 32 bytes makes arraycopy throw IndexOutOfBoundsException.
        byte[] lengthByte = IRtcpPayloadTlv.createLengthByte(32);
        byte[] tlvData = new byte[35];
        tlvData[0] = T_SN;
        System.arraycopy(lengthByte, 0, tlvData, 1, 2);
        System.arraycopy(valueByte, 0, tlvData, 3, valueByte.length);
        return tlvData;
    }

    /** 生成角色的TLV */
    private byte[] createRoleByte() {
        byte[] valueByte = this.role.getBytes();
        byte[] lengthByte = IRtcpPayloadTlv.createLengthByte(valueByte.length);
        // With the default role RECEIVER the value is 8 bytes and the TLV 11; SOURCE gives 6 and
        // 9.
        byte[] tlvData = new byte[valueByte.length + 3];
        tlvData[0] = T_ROLE;
        System.arraycopy(lengthByte, 0, tlvData, 1, 2);
        System.arraycopy(valueByte, 0, tlvData, 3, valueByte.length);
        return tlvData;
    }

    /** 生成能力的TLV */
    private byte[] createCapacityByte() {
        // Layout is tag 0x04, two length bytes encoding 1, then the packed flag byte.
        byte[] tlvData = new byte[4];
        byte[] lengthByte = IRtcpPayloadTlv.createLengthByte(1);
        tlvData[0] = T_CAPACITY;
        System.arraycopy(lengthByte, 0, tlvData, 1, 2);
        tlvData[3] = createCapacity();
        return tlvData;
    }

    /** 生成能力位 */
    private byte createCapacity() {
        // Inverse of parseCapacity: bits 1,0,1,0,0,1 pack to 0xA4, and the lowest two bits of the
        // result are always 0.
        return (byte) ((bit8_0 << 7) | (bit8_1 << 6) | (bit8_2 << 5) | (bit8_3 << 4)
                | (bit8_4 << 3) | (bit8_5 << 2));
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTransportEnable(boolean transportEnable) {
        if (transportEnable) {
            bit8_0 = 1;
        } else {
            bit8_0 = 0;
        }
    }

    public boolean isTransportEnable() {
        // True only when the stored bit is exactly 1; the other five flag getters work the same
        // way.
        return bit8_0 == 1;
    }

    public void setExHeadEnable(boolean exHeadEnable) {
        if (exHeadEnable) {
            bit8_1 = 1;
        } else {
            bit8_1 = 0;
        }
    }

    public boolean isExHeadEnable() {
        return bit8_1 == 1;
    }

    public void setResendEnable(boolean resendEnable) {
        if (resendEnable) {
            bit8_2 = 1;
        } else {
            bit8_2 = 0;
        }
    }

    public boolean isResendEnable() {
        return bit8_2 == 1;
    }

    public void setAdaptionEnable(boolean adaptionEnable) {
        if (adaptionEnable) {
            bit8_3 = 1;
        } else {
            bit8_3 = 0;
        }
    }

    public boolean isAdaptionEnable() {
        return bit8_3 == 1;
    }

    public void setTwowayEnable(boolean twowayEnable) {
        if (twowayEnable) {
            bit8_4 = 1;
        } else {
            bit8_4 = 0;
        }
    }

    public boolean isTwowayEnable() {
        return bit8_4 == 1;
    }

    public void setEncryptionEnable(boolean encryptionEnable) {
        if (encryptionEnable) {
            bit8_5 = 1;
        } else {
            bit8_5 = 0;
        }
    }

    public boolean isEncryptionEnable() {
        return bit8_5 == 1;
    }

    public NetAdaptInfo.DEFINITION getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(NetAdaptInfo.DEFINITION videoMode) {
        this.videoMode = videoMode;
    }

}
