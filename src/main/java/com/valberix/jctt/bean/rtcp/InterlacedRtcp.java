/*
 * Parses and builds a framed control packet laid out as a 4-byte interlaced head whose bytes 2 and
 * 3 hold the payload length, then a 4-byte RTCP head (version, padding and subtype bits, packet
 * type, and a length counted in 4-byte words), then an extension head chosen by packet type, then
 * one payload TLV. The byte-array constructor runs parse, which checks sizes and then reads the
 * interlaced head, RTCP head, extension head and TLV in that order, each step using fields set by
 * the step before. create goes the other way: the caller sets a payload TLV that carries a
 * subtype, and create fills data from it. SUBTYPE maps the low five bits of the first RTCP byte to
 * a named value.
 */
package com.valberix.jctt.bean.rtcp;

import com.valberix.jctt.bean.Interlaced;
import com.valberix.jctt.bean.tlv.AdjustInfoTlv;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;
import com.valberix.jctt.bean.tlv.NetAdaptInfoTlv;
import com.valberix.jctt.bean.tlv.NumListTlv;
import com.valberix.jctt.bean.tlv.SdesInfoTlv;
import com.valberix.jctt.bean.tlv.StatisticInfoTlv;
import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.util.CttLog;
import com.valberix.jctt.util.CttUtils;

import java.util.HashMap;
import java.util.Map;

public class InterlacedRtcp {
    // interlaced

    public static final int HEAD_LENGTH = 4;

    /**
     * Zero default used for the padding bit and for the subtype bits when no subtype is set.
     */
    public static final byte BYTE_TAG_EMPTY = 0;

    /**
     * Written into the top two bits of the first RTCP byte by createByte1.
     */
    public static final byte BYTE_TAG_V = 2;

    // rtcp
    public static final byte TAG_PT_APP = (byte) 204;

    public static final byte TAG_PT_SDES = (byte) 202;

    /**
     * Keeps two bits after the first RTCP byte is shifted right by six.
     */
    private static final byte KEY_VALID_V = 3;

    private static final byte KEY_VALID_P = 1;

    /**
     * Masks the low five bits of the first RTCP byte, where the subtype sits.
     */
    private static final byte KEY_VALID_ST = 31;

    // fields interlaced
    private int payloadLength = 0;

    // fields rtcpHead byte 1
    private byte tag_v = BYTE_TAG_EMPTY;

    private byte tag_p = BYTE_TAG_EMPTY;

    private byte tag_pt = BYTE_TAG_EMPTY;

    // rtcpHead byte 2,3
    private int length = 0; // length=tlvs/4

    // rtcpHead byte 1
    private SUBTYPE subtype = null;

    // rtcp ex head
    private IRtcpExHead rtcpExHead = null;

    // raw data
    private byte[] data = null;

    // tlvs
    private IRtcpPayloadTlv<?> payloadTlv = null;

    public InterlacedRtcp() {

    }

    /**
     * Parses at once and throws CttException on null data or a size mismatch; a failed length
     * conversion is only printed and leaves that length at zero.
     */
    public InterlacedRtcp(byte[] data) throws CttException {

        this.data = data;
        parse();
    }

    private void parse() throws CttException {

        if (null == data) {
            throw new CttException("data is null!");
        }

        if (data.length < HEAD_LENGTH) {
            throw new CttException("data length is less than interlaced head length!");
        }

        parseInterlaced();

        // The array must be exactly the head plus the declared payload, e.g. a 20-byte array
        // passes only when bytes 2 and 3 decode to 16.
        if (data.length != (payloadLength + HEAD_LENGTH)) {
            throw new CttException("data length do not match payloadLength + 4!");
        }

        // At least 8 bytes are needed so parseRtcpHead can read indices 4 to 7 without going out
        // of bounds.
        if (data.length < HEAD_LENGTH + 4) {
            throw new CttException("data length is less than rtcp head length!");
        }

        // parse rtcp
        parseRtcp();
    }

    /**
     * If the conversion fails, payloadLength stays 0, so parse throws on a following size check.
     */
    private void parseInterlaced() {

        byte[] payloadLenByte = new byte[2];
        System.arraycopy(this.data, 2, payloadLenByte, 0, 2);
        try {
            payloadLength = CttUtils.twoBytesToInteger(payloadLenByte);
        } catch (CttException e) {
            e.printStackTrace();
        }
    }

    private void parseRtcp() {

        parseRtcpHead();

        parseRtcpExHead();

        parseTlv();
    }

    /**
     * Byte 4 holds v in bits 7 and 6, p in bit 5 and the subtype in bits 4 to 0; e.g. 0x83 gives
     * v=2, p=0 and subtype 3, which is COMMAND.
     */
    private void parseRtcpHead() {

        // parse first byte include v,p,subtype
        byte head = this.data[4];
        this.tag_v = parseV(head);
        this.tag_p = parseP(head);
        // Subtype values that are not in the map give null, and the TLV then parses with no
        // subtype.
        this.subtype = parseSubType(head);

        // parse second byte pt 0xcc,0xca
        this.tag_pt = this.data[5];

        // parse byte 3,4 length
        parseLength();
    }

    /**
     * The extension head starts at offset 8, after the interlaced and RTCP heads; any other packet
     * type leaves rtcpExHead null, and parseTlv then skips the payload.
     */
    private void parseRtcpExHead() {

        // interlaced head 4, rtcp head 4
        if (tag_pt == TAG_PT_APP) {
            rtcpExHead = new RtcpExHeadApp();
        } else if (tag_pt == TAG_PT_SDES) {
            rtcpExHead = new RtcpExHeadSDES();
        }

        int startPosition = HEAD_LENGTH + 4;
        if (null != rtcpExHead) {
            rtcpExHead.parse(this.data, startPosition);
        }
    }

    /**
     * The TLV starts at 16 for APP (8 plus an 8-byte extension) and at 12 for SDES (8 plus 4).
     */
    private void parseTlv() {

        if (null != rtcpExHead) {
            // rtcp ex head length
            int startPosition = HEAD_LENGTH + 4;
            startPosition += rtcpExHead.LENGTH;

            // min tlv length is 1 + 2
            if ((this.data.length - 1) > (startPosition + 2)) {
                if (tag_pt == TAG_PT_SDES) {
                    payloadTlv = new SdesInfoTlv();
                } else if (tag_pt == TAG_PT_APP) {

                    // For APP, the first TLV byte picks the class; resend and reject share
                    // NumListTlv, so setType below keeps the byte that was read instead of the
                    // class default.
                    byte typeByte = this.data[startPosition];
                    if (typeByte == IRtcpPayloadTlv.T_RESEND || typeByte == IRtcpPayloadTlv.T_REJECT) {
                        payloadTlv = new NumListTlv();
                    } else if (typeByte == IRtcpPayloadTlv.T_STAT) {
                        payloadTlv = new StatisticInfoTlv();
                    } else if (typeByte == IRtcpPayloadTlv.T_NET_ADAPT) {
                        payloadTlv = new NetAdaptInfoTlv();
                    } else if (typeByte == IRtcpPayloadTlv.T_NET_ADJUST) {
                        payloadTlv = new AdjustInfoTlv();
                    } else {
                        // An unknown type leaves payloadTlv null, so nothing is parsed.
                        CttLog.d("other rtcp ------------");
                    }

                    if (null != payloadTlv) {
                        payloadTlv.setType(typeByte);
                    }
                }

                if (null != payloadTlv) {
                    // The subtype must be set before parse, because AdjustInfoTlv and
                    // NetAdaptInfoTlv choose how to decode the value from it.
                    payloadTlv.setRtcpSubType(subtype);

                    payloadTlv.parse(this.data, startPosition);
                }
            }
        }
    }

    private byte parseV(byte head) {

        // Shifting a signed byte copies the sign bit into the upper bits; the mask removes those
        // copies.
        return (byte) (((head) >> 6) & KEY_VALID_V);
    }

    private byte parseP(byte head) {

        return (byte) (((head >> 5)) & KEY_VALID_P);
    }

    private SUBTYPE parseSubType(byte head) {

        byte subtypeByte = (byte) (head & KEY_VALID_ST);

        return SUBTYPE.get(subtypeByte);
    }

    private void parseLength() {

        byte[] lengthByte = new byte[2];
        System.arraycopy(this.data, 6, lengthByte, 0, 2);
        try {
            length = CttUtils.twoBytesToInteger(lengthByte);
        } catch (CttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each constant registers itself in the shared map from its constructor. The map lives in
     * ISUBTYPE because an enum constructor may not use the enum's own non-constant static fields,
     * and the interface field is initialized before the constants need it.
     */
    public enum SUBTYPE implements ISUBTYPE {
        COMMAND((byte) 3), RESPONSE((byte) 4), NOTIFICATION((byte) 5), SDES_SC((byte) 1);

        public final byte value;

        SUBTYPE(byte value) {

            this.value = value;
            map.put(value, this);
        }

        /**
         * Returns null for any byte that no constant registered.
         */
        public static SUBTYPE get(byte value) {

            SUBTYPE subtype = null;
            if (map.containsKey(value)) {
                subtype = map.get(value);
            }

            return subtype;
        }
    }

    private interface ISUBTYPE {

        Map<Byte, SUBTYPE> map = new HashMap<Byte, SUBTYPE>();
    }

    public IRtcpPayloadTlv<?> getPayloadTlv() {

        return payloadTlv;
    }

    public void setPayloadTlv(IRtcpPayloadTlv<?> payloadTlv) {

        this.payloadTlv = payloadTlv;
    }

    public void setSubType(SUBTYPE subType) {

        this.subtype = subType;
    }

    public byte[] getData() {

        return data;
    }

    /**
     * Does nothing unless a payload TLV is set and its subtype is non-null (instanceof is false
     * for null), or when the TLV's create returns null; in those cases data keeps its previous
     * contents.
     */
    public void create() {

        if (null != payloadTlv && payloadTlv.getRtcpSubType() instanceof InterlacedRtcp.SUBTYPE) {

            byte[] tlvsByte = payloadTlv.create();
            // fill in subtype
            setSubType(payloadTlv.getRtcpSubType());

            if (null != tlvsByte) {
                // calculate rtcp length
                this.length = 0;
                // The length counts 4-byte words: TLV words here, with extension-head words added
                // in createRtcpHead. E.g. a 12-byte APP TLV gives 3 + 2 = 5. Integer division
                // drops any partial word.
                this.length += tlvsByte.length / 4;

                // create rtcp head, rtcp ex head included.
                byte[] rtcpHead = createRtcpHead();

                // create interlaced
                int payloadLength = rtcpHead.length + tlvsByte.length;
                // Only the first HEAD_LENGTH bytes of the Interlaced output are copied in as the
                // interlaced head.
                Interlaced interlaced = new Interlaced(2, payloadLength);
                byte[] interlacedByte = interlaced.getData();

                // assemble into call data.
                data = new byte[payloadLength + HEAD_LENGTH];
                System.arraycopy(interlacedByte, 0, data, 0, HEAD_LENGTH);
                System.arraycopy(rtcpHead, 0, data, HEAD_LENGTH, rtcpHead.length);
                System.arraycopy(tlvsByte, 0, data, rtcpHead.length + HEAD_LENGTH, tlvsByte.length);

            }
        }
    }

    /**
     * The subtype decides the packet type: SDES_SC gives SDES with a 4-byte extension, and
     * anything else, including null, gives APP with an 8-byte extension. The extension head built
     * here replaces any head that was parsed earlier.
     */
    private byte[] createRtcpHead() {

        // create byte 1.
        byte[] byte1 = createByte1();

        // create pt.
        byte[] ptByte = new byte[1];
        if (subtype == SUBTYPE.SDES_SC) {
            tag_pt = TAG_PT_SDES;
            rtcpExHead = new RtcpExHeadSDES();
        } else {
            tag_pt = TAG_PT_APP;
            rtcpExHead = new RtcpExHeadApp();
        }
        ptByte[0] = tag_pt;

        // create rtcp ex head.
        length += (rtcpExHead.LENGTH / 4);
        byte[] lengthByte = createLengthByte();
        byte[] rtcpExHeadByte = rtcpExHead.create();

        // assemble
        byte[] rtcpHeadByte = new byte[4 + rtcpExHead.LENGTH];
        System.arraycopy(byte1, 0, rtcpHeadByte, 0, 1);
        System.arraycopy(ptByte, 0, rtcpHeadByte, 1, 1);
        System.arraycopy(lengthByte, 0, rtcpHeadByte, 2, 2);
        System.arraycopy(rtcpExHeadByte, 0, rtcpHeadByte, 4, rtcpExHead.LENGTH);

        return rtcpHeadByte;
    }

    private byte[] createLengthByte() {

        byte[] lengthByte = null;
        try {
            lengthByte = CttUtils.integerToTwoBytes(length);
        } catch (CttException e) {
            e.printStackTrace();

            // If the conversion fails, the length field is written as two zero bytes.
            lengthByte = new byte[2];
        }

        return lengthByte;
    }

    private byte[] createByte1() {

        byte[] byte1 = new byte[1];

        tag_v = BYTE_TAG_V;
        tag_p = BYTE_TAG_EMPTY;

        byte subtypeByte = BYTE_TAG_EMPTY;
        if (null != subtype) {
            subtypeByte = subtype.value;
        }
        // E.g. RESPONSE (4) gives 0x80 + 0 + 4 = 0x84; only the low five bits of the subtype are
        // kept.
        byte1[0] = (byte) ((byte) (tag_v << 6) + (byte) (tag_p << 5) + (byte) (subtypeByte & KEY_VALID_ST));

        return byte1;
    }

}
