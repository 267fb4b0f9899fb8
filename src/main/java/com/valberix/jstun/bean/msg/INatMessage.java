/*
 * Carries the outcome of a NAT connection step as an integer status code plus a text message.
 * Class constants name the codes, and a shared static map gives readable text for five of them.
 * setStatusCode(int) looks the text up in that map, while the two-argument form stores the
 * caller's text unchanged. A status of -1 means nothing has been set yet.
 */
package com.valberix.jstun.bean.msg;

import java.util.HashMap;
import java.util.Map;

public class INatMessage {
	
	//-1 没有用户操作 0：成功 3 用户取消 10 P2P连接对方不在线 31 网络异常 41 设备繁忙
	public static final int SUCCESS = 0 ;	 
	public static final int USER_STOP = 3 ;
	public static final int P2P_CODE_DST_NOTONLINE = 10 ;
	public static final int NET_EXCEPTION = 31 ;
	public static final int IPC_CODE_BUSY = 41 ;
	
	public static final int ERROR_USERID_SN = 21 ; //	传入的id 或sn为空
	
	public static final int ERROR_STUN_ADDRESS = 1201 ; //解析不到stun 服务地址
	public static final int ERROR_P2P_ADDRESS = 1301 ; //解析不到p2p服务地址
	
	public static final int CONNECT_P2P_FAIL = 1310 ; //连接P2P服务失败
	
	
	public static final int CHANNEL_MISS_HEART = 51 ;//长时间未发送心跳，
	public static final int CHANNEL_EXCEPTION = 52 ;//通道异常
	
	
	
	protected static Map<Integer, String>  statusMap = new HashMap<Integer, String>();
	
	static{
		statusMap.put(SUCCESS, "SUCCESS");
		statusMap.put(USER_STOP, "user stop!");
		statusMap.put(NET_EXCEPTION, "netException: please check network!");
		statusMap.put(IPC_CODE_BUSY, "ipc busy!");
		statusMap.put(P2P_CODE_DST_NOTONLINE, "device not online!");
	}
	
	public static boolean hasDefineCode(int statusCode){
		if(statusCode != -1 && statusMap.containsKey(statusCode)){
			return true ;
		}
		return false ;
	}
	
	protected int statusCode = -1 ;
	protected String statusStr = "" ;
	
	/**
	 * Codes outside the map get a fixed fallback text. For example, setStatusCode(41) stores "ipc
	 * busy!", but setStatusCode(1201) or setStatusCode(21) stores "undefined statusCode!" because
	 * those constants are never put in the map.
	 */
	public void setStatusCode(int statusCode){
		this.statusCode = statusCode ;
		if(statusCode != -1 && statusMap.containsKey(statusCode)){
			this.statusStr = statusMap.get(statusCode);
		}else{
			this.statusStr = "undefined statusCode!" ;
		}
	}
	
	public void setStatusCode(int statusCode,String statusStr){
		this.statusCode = statusCode ;
		this.statusStr = statusStr ;
	}
	
	public int getStatusCode(){
		return this.statusCode ;
	}
	
	public String getStatusStr(){
		return this.statusStr ;
	}
}
