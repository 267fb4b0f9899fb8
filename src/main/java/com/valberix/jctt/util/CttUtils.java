/*
 * Big-endian conversions between integers and 2-, 4- or 8-byte arrays, plus a hex dump and a
 * blank-string test. Decoders throw CttException on a null or too-short array and read only the
 * first bytes. Encoders reject negative values.
 */
package com.valberix.jctt.util;

import com.valberix.jctt.exception.CttException;

public class CttUtils {
  /**
   * 把byte 2 个字节转化为 整数 int.
   */
  public static final int twoBytesToInteger(byte data[]) throws CttException{
    if (data == null)
      throw new CttException("Byte array is null!");
    if (data.length < 2)
      throw new CttException("Byte array too short!");
    
    // Masking with 0xFF undoes sign extension; bytes {0x01, 0xF4} give 256 + 244 = 500.
    int temp0 = data[0] & 0xFF;
    int temp1 = data[1] & 0xFF;
    int value = (temp0<<8) + temp1;
    return value;
  }

  
  public static final int fourBytesToInteger(byte data[]) throws CttException{
    if (data == null)
      throw new CttException("Byte array is null!");
    if (data.length < 4)
      throw new CttException("Byte array too short!");
    
    int value = 0;
    // Bytes are weighted most significant first; the int sum wraps, so a first byte of 0x80 or
    // more gives a negative result.
    for (int i = 0; i < 4; i++) {
      int temp = data[i] & 0xFF;
      temp = temp<<((4 - i - 1) * 8);
      value += temp;
    }
    return value;
  }
  
  /**
   * Same loop in a long, so the result lies in 0..4294967295; {0xFF, 0xFF, 0xFF, 0xFF} gives
   * 4294967295, not -1.
   */
  public static final long fourBytesToLong(byte data[]) throws CttException{
    if (data == null)
      throw new CttException("Byte array is null!");
    if (data.length < 4)
      throw new CttException("Byte array too short!");
    
    long value = 0;
    for (int i = 0; i < 4; i++) {
      long temp = data[i] & 0xFF;
      temp = temp<<((4 - i - 1) * 8);
      value += temp;
    }
    return value;
  }
  
  public static final long eightBytesToLong(byte data[]) throws CttException{
    if (data == null)
      throw new CttException("Byte array is null!");
    if (data.length < 8)
      throw new CttException("Byte array too short!");
    
    long value = 0;
    // All eight bytes fill the long, so a first byte of 0x80 or more makes the result negative.
    for (int i = 0; i < 8; i++) {
      long temp = data[i] & 0xFF;
      temp <<= (8 - 1 - i) * 8;
      value += temp;
    }
    return value;
  }
  
  public static final byte[] integerToTwoBytes(int value) throws CttException{
    byte[] data = new byte[2];
    // An int never exceeds 2^31, so only negatives throw; values above 65535 keep only their low
    // 16 bits, e.g. 70000 encodes as {0x11, 0x70}.
    if (value > Math.pow(2,31) || value < 0)
      throw new CttException("Integer value "+value+" is larger than 2^31");
    int mask = 0xff;
    data[0] = (byte)((value>>>8)&mask);
    data[1] = (byte)(value&mask);
    return data;
  }
  
  public static final byte[] integerToFourBytes(int value) throws CttException{
    byte[] data = new byte[4];
    // Only negatives throw, since every non-negative int fits in four bytes.
    if (value > Math.pow(2,31) || value < 0)
      throw new CttException("Integer value "+value+" is larger than 2^31");
    int mask = 0x000000ff;
    data[0] = (byte)((value>>>24)&mask);
    data[1] = (byte)((value>>>16)&mask);
    data[2] = (byte)((value>>>8)&mask);
    data[3] = (byte)(value&mask);
    return data;
  }
  
  public static final byte[] longToFourBytes(long value) throws CttException{
    byte[] data = new byte[4];
    // Accepts 0..2^32-1, the full range that fourBytesToLong reads back.
    if (value > Math.pow(2,32)-1 || value < 0)
      throw new CttException("Integer value "+value+" is larger than 2^31");
    int mask = 0x000000ff;
    data[0] = (byte)((value>>>24)&mask);
    data[1] = (byte)((value>>>16)&mask);
    data[2] = (byte)((value>>>8)&mask);
    data[3] = (byte)(value&mask);
    return data;
  }
  
  public static final byte[] longToEightBytes(long value) throws CttException{
    byte[] data = new byte[8];
    // Only negative values throw; no long reaches the upper bound.
    if (value > Math.pow(2,64) || value < 0)
      throw new CttException("Integer value "+value+" is larger than 2^64");
    long mask = 0xff;
    for(int i = 0;i<8;i++){
      data[i] = (byte)((value>>>((8-1-i)*8))&mask);
    }
    return data;
  }
  
  /**
   * Dumps the eight big-endian bytes as space-separated hex pairs, e.g. 258 gives " 00 00 00 00 00
   * 00 01 02"; a negative input returns an empty string.
   */
  public static String hexSeqTest(long value){
    String seqStr = "";
    if(value >= 0){
      try{
        byte seqByte[] = CttUtils.longToEightBytes(value);
        for(int i=0;i<8;i++){
          String tempStr = "";
          tempStr += Integer.toHexString((seqByte[i]&0xf0)>>>4);
          tempStr += Integer.toHexString(seqByte[i]&0x0f);
          seqStr += " "+tempStr;
        }
      }catch(Exception e){
        e.printStackTrace();
      }
    }
    return seqStr;
  }

  public static boolean isEmpty(String str){
    // Null, whitespace-only and the exact text "null" count as empty; " null " with spaces does
    // not, since that comparison skips trim.
    return (str==null || "".equals(str.trim()) || "null".equals(str));
  }
  
}
