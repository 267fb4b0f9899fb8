/*
 * Holds a network-adaptation setting of frame rate, resolution, definition and bitrate, and
 * converts it to and from a fixed 16-byte block. parse checks the length, then four helpers each
 * decode one 4-byte slot at offsets 0, 4, 8 and 12. create allocates totalLength bytes and four
 * helpers write the same slots back. The two enums map wire codes to constants through lookup
 * tables that are filled as each constant is constructed, and a separate two-byte reply is kept as
 * text by parseResponse.
 */
package com.valberix.jctt.bean;

import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.util.CttUtils;

import java.util.HashMap;
import java.util.Map;

public class NetAdaptInfo {

    public static final int fps30 = 30;

    public static final int fps20 = 20;

    public static final int fps10 = 10;

    public static final int fps5 = 5;

    /**
     * Resolution codes run 1 to 4. Each constructor registers its constant in the map inherited
     * from IRESOLUTION, because an enum constructor may not read the enum's own non-constant
     * static fields.
     */
    public enum RESOLUTION implements IRESOLUTION {
        R1080P(1), R720P(2), R480P(3), R360P(4);

        public final int value;

        RESOLUTION(int value) {
            this.value = value;
            map.put(value, this);
        }

        /**
         * Returns null for any code without a constant: get(2) gives R720P, but get(5) gives null,
         * and parseResolution then stores that null.
         */
        public static RESOLUTION get(int code) {
            return map.containsKey(code) ? map.get(code) : null;
        }
    }

    /**
     * Definition codes run 0 to 3 and are registered the same way as RESOLUTION.
     */
    public enum DEFINITION implements IDEFINITION {

        HIGH(0), STANDARD(1), SMOOTH(2),AUTO(3);

        public final int value;

        DEFINITION(int value) {
            this.value = value;
            map.put(value, this);
        }

        public static DEFINITION get(int code) {
            return map.containsKey(code) ? map.get(code) : null;
        }
    }

    /**
     * Holds the code-to-constant table for RESOLUTION; reading map from the first constructor
     * initialises the interface, so the table exists before any put.
     */
    private interface IRESOLUTION {
        Map<Integer, RESOLUTION> map = new HashMap<>(4);
    }

    private interface IDEFINITION {
        Map<Integer, DEFINITION> map = new HashMap<>(4);
    }

    /** framerate、分辨率、清晰度、码率 */
    private int framerate = 0, bitrate = 0;
    private RESOLUTION resolution = null;
    private DEFINITION definition = null;

    /**
     * Size that parse requires and create allocates; it is public and not final, and both methods
     * read it on every call.
     */
    public int totalLength = 16;
    /** 回复 */
    private String responseStr = "";

    /**
     * Only a reply of exactly two bytes is kept, decoded with the platform default charset; any
     * other length leaves responseStr as it was, and a null array throws NullPointerException.
     */
    public void parseResponse(byte[] data) {
        if (data.length == 2) {
            responseStr = new String(data);
        }
    }

    /**
     * Longer arrays are accepted and bytes after offset 15 are ignored. Each helper catches its
     * own exceptions, so a failed slot keeps that field's previous value while the other slots
     * still update.
     */
    public void parse(byte[] data) throws CttException {
        if (data == null) {
            throw new CttException("data is null!");
        }
        if (data.length < totalLength) {
            throw new CttException("data length do not match totalLength");
        }
        parseFramerate(data);
        parseResolution(data);
        parseDefinition(data);
        parseBitrate(data);
    }

    /** 解析帧率 */
    private void parseFramerate(byte[] data) {
        byte[] framerateByte = new byte[4];
        try {
            System.arraycopy(data, 0, framerateByte, 0, 4);
            framerate = CttUtils.fourBytesToInteger(framerateByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 解析分辨率 */
    private void parseResolution(byte[] data) {
        byte[] resolutionByte = new byte[4];
        try {
            System.arraycopy(data, 4, resolutionByte, 0, 4);
            int resolutionInt = CttUtils.fourBytesToInteger(resolutionByte);
            // An unknown code sets resolution to null rather than keeping the old value.
            resolution = RESOLUTION.get(resolutionInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 解析清晰度 */
    private void parseDefinition(byte[] data) {
        byte[] definitionByte = new byte[4];
        try {
            System.arraycopy(data, 8, definitionByte, 0, 4);
            int definitionInt = CttUtils.fourBytesToInteger(definitionByte);
            definition = DEFINITION.get(definitionInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 解析码率 */
    private void parseBitrate(byte[] data) {
        byte[] bitrateByte = new byte[4];
        try {
            System.arraycopy(data, 12, bitrateByte, 0, 4);
            bitrate = CttUtils.fourBytesToInteger(bitrateByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 根据信息生成用于发送的数据的byte */
    public byte[] create() {
        // A slot whose field is zero, negative or null stays zero-filled, so a fresh instance
        // produces 16 zero bytes.
        byte[] data = new byte[totalLength];
        addFramerate(data);
        addResolution(data);
        addDefinition(data);
        addBitrate(data);
        return data;
    }

    /** 添加帧率 */
    private void addFramerate(byte[] data) {
        // A null result from the converter also leaves the slot zero.
        if (framerate > 0) {
            try {
                byte[] framerateByte = CttUtils.integerToFourBytes(framerate);
                if (framerateByte != null) {
                    System.arraycopy(framerateByte, 0, data, 0, 4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 添加分辨率 */
    private void addResolution(byte[] data) {
        if (this.resolution != null) {
            try {
                // Writes the constant's code, e.g. 2 for R720P, which differs from its ordinal 1.
                byte[] resolutionByte = CttUtils.integerToFourBytes(this.resolution.value);
                if (resolutionByte != null) {
                    System.arraycopy(resolutionByte, 0, data, 4, 4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 添加清晰度 */
    private void addDefinition(byte[] data) {
        if (this.definition != null) {
            try {
                byte[] definitionByte = CttUtils.integerToFourBytes(this.definition.value);
                if (definitionByte != null) {
                    System.arraycopy(definitionByte, 0, data, 8, 4);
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
                    System.arraycopy(bitrateByte, 0, data, 12, 4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public RESOLUTION getResolution() {
        return resolution;
    }

    public void setResolution(RESOLUTION resolution) {
        this.resolution = resolution;
    }

    public DEFINITION getDefinition() {
        return definition;
    }

    public void setDefinition(DEFINITION definition) {
        this.definition = definition;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

}
