/*
 * Reassembles relay frames from a TCP byte stream in a fixed-size buffer. Callers append bytes
 * with add and call check until it reports CHECK_OK. They then take the first frame with parse and
 * call reSet, which drops that frame and shifts any following bytes to the front. Between check
 * calls, magicPosition (-2 means not yet searched) and payloadLen (-1 means not yet read) cache
 * the header results.
 */
package com.valberix.jstun.bean.relay;

import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.Utility;

public class TcpHalfBean {

	public static final int CHECK_ERROR = -1 ;
	public static final int CHECK_OK = 0 ;
	public static final int CHECK_WAIT = 1 ;
	
	
	private int capity = 0 ;
	private int position = 0 ;
	private byte[] cacheByte = null ;
	private int magicPosition = -2 ;
	
	private int payloadLen = -1 ;
	public TcpHalfBean(int capity){
		this.capity = capity ;
		cacheByte = new byte[capity]; 
	}
	
	public void reSet(){
		// With payloadLen 5 and position 20, used = 13, so 7 bytes move to the front and position
		// becomes 7. If the length was never read, the whole buffer is discarded.
		int used = payloadLen >= 0 ? RelayMsg.HEADLENGTH + payloadLen : position ;
		if(used > position){
			used = position ;
		}
		System.arraycopy(cacheByte, used, cacheByte, 0, position - used) ;
		position = position - used ;
		magicPosition = -2 ;
		payloadLen = -1 ;
	}
	
	public int add(byte[] data,int offset,int len){
		int result = len ;
		
		// On overflow the new bytes are not copied, the buffered bytes are dropped, and -1 is
		// returned.
		if((position + len) > capity){
			result = -1 ;
			position = 0 ;
			
			String llg = ""+(position + len) ;
			SessionManager.molog.i("TcpHalfBean:", llg);
		}else{
			System.arraycopy(data, offset, cacheByte, position, len) ;
			position = position + len ;
		}
		
		return result ;
	}
	
	public int check(){
		int checkResult = CHECK_ERROR ;
		// The search runs once per reSet. Unless the magic is found at index 0, check keeps
		// returning CHECK_ERROR until reSet.
		if(magicPosition == -2){
			parseMagicPosition() ;
		}
		if(magicPosition == 0){
			if(payloadLen == -1){
				parseLen() ;
			}
			
			// CHECK_OK once the buffer holds the header and the whole payload; extra bytes are
			// kept for the next message.
			if(payloadLen >= 0 && payloadLen <= position - RelayMsg.HEADLENGTH){
				checkResult = CHECK_OK ;
			}else{
				checkResult = CHECK_WAIT ;
			}
		}
		
		return checkResult ;
	}
	
	/**
	 * magic 是1234
	 */
	private void parseMagicPosition(){
		try {
			magicPosition = RelayMsg.findMagicPosition(cacheByte, 0, position-1) ;
			if(magicPosition != 0){
				System.out.println("op");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void parseLen(){
		// With fewer than 4 bytes, payloadLen stays -1 and check returns CHECK_WAIT.
		if(position < 4){
			return ;
		}
		byte[] lenByte = new byte[2] ;
		
		try {
			int destPosition = 2 ; 
			System.arraycopy(cacheByte, destPosition, lenByte, 0, 2) ;
			
			payloadLen = Utility.twoBytesToIntegerMin(lenByte) ;
		} catch (UtilityException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Call this only after check() returns CHECK_OK, since the first message in the buffer is
	 * parsed.
	 */
	public RelayMsg parse(){
		RelayMsg msg = null ;
		try {
			msg = new RelayMsg() ;
			msg.parse(cacheByte, 0, RelayMsg.HEADLENGTH + payloadLen - 1) ;
		} catch (UtilityException e) {
			e.printStackTrace();
		}
		return msg ;
	}

	public int getPosition() {
		return position;
	}
	
	

}
