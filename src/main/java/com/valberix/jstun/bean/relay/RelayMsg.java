/*
 * Builds and reads relay protocol frames: an 8-byte header of four two-byte fields (magic, payload
 * length, command, extra code) followed by the payload. create() serialises the current fields
 * into a new array. parse() fills the fields from a received buffer, starting at an offset that
 * findMagicPosition locates. Command and extra codes map to enums through lookup tables filled by
 * the enum constructors, so unknown numbers parse to null.
 */
package com.valberix.jstun.bean.relay;

import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.util.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * request 为cloud 和发起方p2p
 * response为relay 和 ipc设备
 */
public class RelayMsg {

	/**
	 * A frame is HEADLENGTH plus the payload length, e.g. 8 + 5 = 13 bytes for a five-byte
	 * payload.
	 */
	public static final int HEADLENGTH = 8;
	public static final int MAGIC = 0x1234;

	private int magic = 0;// 2bytes
	private int len = 0;// 2bytes
	private CMDTYPE cmdType = null;// 2 bytes
	private EXTCODE extCode = null;// 2bytes
	private byte[] payload = null;// len bytes
	
	// magic 在数据中按低字节在前存放：0x34 0x12
	public static int findMagicPosition(byte[] cache,int start,int lenInclude1){
		// lenInclude1 is the index of the last usable byte, so reading cache[i + 1] stays inside
		// it. The result is the index of the first 0x34 0x12 pair at or after start, or -1 if
		// there is none; e.g. bytes 00 34 12 give 1.
		int result = -1 ;
		
		for (int i = start; i < lenInclude1; i++) {
			if (((cache[i] & 0xff) == 0x34)
					&& ((cache[i + 1] & 0xff) == 0x12)) {
				result = i ;
				break ;
			}
		}
		
		return result ;
	}

	public int getLen() {
		return len;
	}

	public CMDTYPE getCmdType() {
		return cmdType;
	}

	public void setCmdType(CMDTYPE cmdType) {
		this.cmdType = cmdType;
	}

	public EXTCODE getExtCode() {
		return extCode;
	}

	public void setExtCode(EXTCODE extCode) {
		this.extCode = extCode;
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
		// A null payload leaves the previous len in place.
		if (payload != null) {
			len = payload.length;
		}
	}

	public int getMagic() {
		return magic;
	}

	public byte[] create() {
		byte[] data = new byte[len + HEADLENGTH];
		
		byte[] magicByte = createMagic();
		System.arraycopy(magicByte, 0, data, 0, 2) ;

		// Parts left unset stay zero: with no payload the length field is 00 00, and with no
		// cmdType or extCode their two bytes are 00 00.
		if (len > 0) {
			byte[] lenByte = createLen();
			System.arraycopy(lenByte, 0, data, 2, 2) ;
		}

		if (cmdType != null) {
			System.arraycopy(createCmd(), 0, data, 4, 2) ;
		}

		if (extCode != null) {
			System.arraycopy(createExCode(), 0, data, 6, 2) ;
		}

		if (payload != null) {
			System.arraycopy(payload, 0, data, HEADLENGTH, len) ;
		}

		return data;
	}

	private byte[] createMagic() {
		byte[] magicByte = null ;
		
		// Recording MAGIC here makes getMagic return 0x1234 after create().
		magic = MAGIC ;
		try {
			magicByte = Utility.integerToTwoBytesMin(MAGIC);
		} catch (UtilityException e) {
			// If the conversion fails, a zeroed field is written and the rest of the frame is
			// still built.
			magicByte = new byte[2] ; 
			e.printStackTrace();
		}
		
		return magicByte;
	}

	private byte[] createLen() {
		byte[] lenByte = null ;
		
		try {
			lenByte = Utility.integerToTwoBytesMin(len);
		} catch (Exception e) {
			lenByte = new byte[2] ;
			e.printStackTrace();
		} 
		
		return lenByte ;
	}

	private byte[] createCmd() {
		byte[] cmdByte = null ;
		
		try {
			if(cmdType != null) {
				cmdByte = Utility.integerToTwoBytesMin(cmdType.value) ;
			}else{
				cmdByte = new byte[2] ;
			}
		} catch (Exception e) {
			cmdByte = new byte[2] ;
			e.printStackTrace();
		}
		
		return cmdByte ;
	}
	
	private byte[] createExCode() {
		byte[] exCodeByte = null ;
		
		try {
			if(extCode != null) {
				exCodeByte = Utility.integerToTwoBytesMin(extCode.value) ;
			}else{
				exCodeByte = new byte[2] ;
			}
		} catch (Exception e) {
			exCodeByte = new byte[2] ;
			e.printStackTrace();
		}
		
		return exCodeByte ;
	}
	
	public enum CMDTYPE implements ICMDTYPE{
		/**
		 * Each response code is its request code plus 0x0100, e.g. CMD_LOGIN 0x01 and
		 * CMD_LOGIN_RSP 0x0101.
		 */
		CMD_LOGIN(0x01), CMD_LOGIN_RSP(0x0101), CMD_RELAY_STREAM(0x03), CMD_RELAY_STREAM_RSP(
				0x0103), CMD_RELAY_CMD(0x04), CMD_RELAY_CMD_RSP(0x0104);

		public final int value;

		CMDTYPE(int value) {
			this.value = value;
			// An enum constructor cannot use the enum's own static fields, so the table lives in a
			// private nested interface, whose field is implicitly static.
			ICMDTYPE.map.put(value, this);
		}

		/**
		 * Returns null for a number with no constant, e.g. 0x02.
		 */
		public static CMDTYPE get(int value) {
			if (ICMDTYPE.map.containsKey(value)) {
				return ICMDTYPE.map.get(value);
			}

			return null;
		}
	}

	public enum EXTCODE implements IEXTCODE{
		/**
		 * 错误码
		 */
		ERRNO_OK(0x00), ERRNO_SYSTEM(0x01), ERRNO_REQ_INVALID(0x02), EUNLOGINSRC(
				0x03), EUNLOGINDST(0x04), EUNFOUNDDST(0x05);

		public final int value;

		EXTCODE(int value) {
			this.value = value;
			IEXTCODE.map.put(value, this);
		}

		public static EXTCODE get(int value) {
			if (IEXTCODE.map.containsKey(value)) {
				return IEXTCODE.map.get(value);
			}

			return null;
		}
	}
	
	private interface ICMDTYPE{
		final Map<Integer,CMDTYPE> map = new HashMap<Integer,CMDTYPE>(6) ;
	}
	
	private interface IEXTCODE{
		final Map<Integer,EXTCODE> map = new HashMap<Integer,EXTCODE>(6) ;
	}
	
	public void parse(byte[] data,int magicPosition,int lenInclude1) throws UtilityException{
		// lenInclude1 is the index of the last frame byte, so lenInclude1 - magicPosition + 1 is
		// the frame size. With magicPosition 0, lenInclude1 must be at least 7.
		if(lenInclude1 - magicPosition +1 < HEADLENGTH){
			throw new UtilityException("data less than HEADLENGTH") ;
		}
		parseMagic(data,magicPosition) ;
		parseLen(data,magicPosition) ;
		parseCmd(data,magicPosition) ;
		parseCode(data,magicPosition) ;
		// parseLen has to run before this call, which compares the header length with the bytes
		// supplied.
		parsePayload(data,magicPosition,lenInclude1) ;
	}
	
	private void parsePayload(byte[] data,int magicPosition,int lenInclude1){
		int dataLen = 0 ;
		
		if(len > 0){//payload为空，则不解析
			// The payload is copied only when the header length exactly equals the bytes after the
			// header. For example, magicPosition 0 and lenInclude1 12 give 12 - 0 - 8 + 1 = 5,
			// which matches len 5. Any other count leaves payload unchanged.
			dataLen = lenInclude1 - magicPosition - HEADLENGTH + 1 ;
			if(len == dataLen){
				payload = new byte[len] ;
				int destPosition = magicPosition + HEADLENGTH ; 
				try {
					System.arraycopy(data, destPosition, payload, 0, len) ;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(cmdType == CMDTYPE.CMD_RELAY_STREAM){
					//处理中间体内部的数据
				}else  if(cmdType == CMDTYPE.CMD_LOGIN){
					
				}else{
					
				}
				
			}
		}
	}
	
	private void parseMagic(byte[] data,int magicPosition){
		byte[] magicByte = new byte[2] ;
		try {
			int destPosition = magicPosition + 0 ; 
			System.arraycopy(data, destPosition, magicByte, 0, 2) ;
			
			// Whatever two bytes stand here are stored; they are not compared with MAGIC.
			magic = Utility.twoBytesToIntegerMin(magicByte) ;
		} catch (UtilityException e) {
			e.printStackTrace();
		}
	}

	private void parseLen(byte[] data,int magicPosition){
		byte[] lenByte = new byte[2] ;
		
		try {
			int destPosition = magicPosition + 2 ; 
			System.arraycopy(data, destPosition, lenByte, 0, 2) ;
			
			len = Utility.twoBytesToIntegerMin(lenByte) ;
		} catch (UtilityException e) {
			e.printStackTrace();
		}
	}
	
	private void parseCmd(byte[] data,int magicPosition){
		byte[] cmdByte = new byte[2] ;
		try {
			int destPosition = magicPosition + 4 ; 
			System.arraycopy(data, destPosition, cmdByte, 0, 2) ;
			
			int cmdInt = Utility.twoBytesToIntegerMin(cmdByte) ;
			// CMDTYPE.get returns null for an unknown number, so cmdType can end up null.
			cmdType = CMDTYPE.get(cmdInt) ;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	private void parseCode(byte[] data,int magicPosition){
		byte[] codeByte = new byte[2] ;
		try {
			int destPosition = magicPosition + 6 ; 
			System.arraycopy(data, destPosition, codeByte, 0, 2) ;
			
			int codeInt = Utility.twoBytesToIntegerMin(codeByte) ;
			extCode = EXTCODE.get(codeInt) ;
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
