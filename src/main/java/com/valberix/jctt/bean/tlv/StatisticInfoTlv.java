/*
 * Encodes and decodes a statistics record as a type-length-value item inside an RTCP payload: one
 * type byte, a two-byte length, then the value bytes. Parsing picks parseResponse or parse from
 * the inherited subtype. Creation pads the output to a 4-byte boundary.
 */
package com.valberix.jctt.bean.tlv;

import com.valberix.jctt.bean.StatisticInfo;
import com.valberix.jctt.bean.rtcp.InterlacedRtcp;

public class StatisticInfoTlv extends IRtcpPayloadTlv<StatisticInfo> {
  
  public StatisticInfoTlv(){
    super((byte) 4);
  }
  
  @Override
  public void parse(byte[] data,int startPosition){
    // A new record is made on every call, so a failed or zero-length parse leaves an empty record
    // rather than the previous one.
    value = new StatisticInfo();
    byte lengthByte[] = new byte[2];
    try{
      int position = startPosition+1;
      System.arraycopy(data, position, lengthByte, 0, lengthByte.length);
      int tlvLen = parseLengthByte(lengthByte);
      if (tlvLen > 0) {
        byte rtcpByte[] = new byte[tlvLen];
        // value starts after the type byte and the two length bytes
        System.arraycopy(data, startPosition + 3, rtcpByte, 0, tlvLen);
        // Response records always go through parseResponse; any other subtype is parsed only when
        // at least value.totalLength bytes arrived.
        if (rtcpSubType == InterlacedRtcp.SUBTYPE.RESPONSE) {
          value.parseResponse(rtcpByte);
        } else {
          if(tlvLen >= value.totalLength){
            value.parse(rtcpByte);
          }
        }
      }
    }catch(Exception e){
      // Short input, such as a length reaching past the end of data, ends here without rethrowing.
      e.printStackTrace();
    }
  }

  @Override
  public byte[] create(){
    byte data[] = null;
    if(value!=null){
      try{
        // The length field carries value.totalLength, not the size of what create() returns.
        byte lengthByte[] = createLengthByte(value.totalLength);
        byte valueByte[] = value.create();
        int totalLen = 1+lengthByte.length+valueByte.length;
        // pad to a multiple of 4 bytes
        int group = totalLen/4;
        if(totalLen%4>0){
          group +=1;
        }
        // Example: 10 value bytes give totalLen 13 and group 4, so 16 bytes are allocated and the
        // last three stay zero.
        int totalLenWidthGap = group*4;
        if(totalLenWidthGap>0){
            data = new byte[totalLenWidthGap];
            data[0] = type;
            System.arraycopy(lengthByte, 0, data, 1, 2);
            System.arraycopy(valueByte, 0, data, 3, valueByte.length);
        }
      }catch(Exception e){
        e.printStackTrace();
      }
    }
    // Null when value is unset or encoding threw.
    return data;
  }
  
}
