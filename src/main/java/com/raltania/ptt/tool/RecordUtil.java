/*
 * Static helpers that convert an int to four bytes, lowest byte first, and back, and that read a
 * whole file into memory as a byte array.
 */
package com.raltania.ptt.tool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class RecordUtil {

    /**
     * 整形字节转换 低字节序列化方式 低字节在前面 高字节在后面
     *
     * @param i int
     * @return byte[]
     */
    public static byte[] intToByte(int i) {
        byte[] bt = new byte[4];
        bt[0] = (byte) (0xff & i);
        bt[1] = (byte) ((0xff00 & i) >> 8);
        bt[2] = (byte) ((0xff0000 & i) >> 16);
        // Casting to byte keeps only the low eight bits, so the sign extension from the arithmetic
        // shift is dropped; for example 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        bt[3] = (byte) ((0xff000000 & i) >> 24);
        return bt;
    }

    /**
     * 四个字节转整型
     *
     * @param b byte[]
     * @return int
     */
    public static int bytesToInt(byte[] b) {
        // Each shifted byte is masked after the shift, so a negative b[0..2] cannot sign-extend
        // into higher bytes. The array needs at least four elements and any bytes past index 3 are
        // ignored.
        int i = (b[0] & 0xff) | (b[1] << 8 & 0xff00) | (b[2] << 16 & 0xff0000) | (b[3] << 24 & 0xff000000);
        return i;
    }

    /**
     * 文件转换为byte[]
     *
     * @param file
     * @return
     */
    public static byte[] file2Bytes(File file) {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            InputStream input = new FileInputStream(file);
            BufferedInputStream in = new BufferedInputStream(input);
            // The file is copied in 2560-byte chunks until read returns -1, so any file size
            // works, limited only by memory.
            byte[] buf = new byte[2560];
            int size = 0;
            while ((size = in.read(buf)) != -1) {
                outStream.write(buf, 0, size);
            }
            outStream.flush();
            outStream.close();
            input.close();
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Both a missing file and a read error return null instead of throwing, so callers
            // must check for null.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return outStream.toByteArray();
    }
}
