/*
 * A process-wide facade over one ChannelBuilder: getIntsance creates it once from the first
 * Context, and each setter and listener call is passed straight to the builder. start() stops a
 * builder that is already running before starting it, so calling it again restarts the channel.
 * send is synchronized, so concurrent callers reach the builder one at a time, and builder
 * exceptions propagate to them.
 */
package com.valberix.jstun;

import android.content.Context;

import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMChannel;
import com.valberix.jstun.minterface.OnDateReceiveListener;
import com.valberix.jstun.minterface.OnNatDetectionListener;
import com.valberix.jstun.minterface.RouterCrossListener;
import com.valberix.jstun.p2pconnect.ChannelBuilder;
import com.valberix.jstun.p2pconnect.SessionManager;

import java.io.IOException;

public class SklNat {

	private static final String VERSION = "V3.0.00.004yxw05";
	
	private ChannelBuilder channelBuilder = null;
	
	private static SklNat instance = null;
	
	private SklNat(Context context){	
		channelBuilder = new ChannelBuilder(context);
	}

	/**
	 * Only the first call's Context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static SklNat getIntsance(Context context){
		if(instance==null){
			instance = new SklNat(context);
		}
		return instance;
	}
	
	public void start(){
		// A running builder is stopped first, so start() acts as a restart rather than a second
		// start.
		if(channelBuilder.isRunning()){
			channelBuilder.stop();
		}
		channelBuilder.start();
	}
	
	public void stop(){
		if(channelBuilder!=null){
			channelBuilder.stop();
		}
	}
	
	public boolean isRunning(){
		return channelBuilder.isRunning();
	}
	
	public boolean isAlive(){
		return channelBuilder.isAlive();
	}
	
	/**
	 * Synchronized on the shared instance, so two threads never call channelBuilder.send at the
	 * same time through this method.
	 */
	public synchronized void send(byte[] date) throws UtilityException, IOException{
		channelBuilder.send(date);
	}
	
	
	public void addRouterCrossListener(RouterCrossListener routerCrossListener) {
		if(channelBuilder!=null){
			channelBuilder.addRouterCrossListener(routerCrossListener);
		}
	}

	public void addDateReceiveListener(OnDateReceiveListener onDateReceiveListener) {
		if(channelBuilder!=null){
			channelBuilder.addDateReceiveListener(onDateReceiveListener);
		}
	}
	
	public void addNatDetectionListener(OnNatDetectionListener onNatDetectionListener) {
		if(channelBuilder!=null){
			channelBuilder.addNatDetectionListener(onNatDetectionListener);
		}
	}
	
	/**
	 * 设置穿越服务器
	 * @param stunIP
	 * @param stunPort
	 */
	public void setStunServer(String stunIP,int stunPort){
		if(channelBuilder!=null){
			channelBuilder.setStunServer(stunIP, stunPort);
		}
	}
	
	public void setP2pServer(String p2pHost,int p2pPort){
		if(channelBuilder!=null){
			channelBuilder.setP2pServer(p2pHost, p2pPort);
		}
	}

	public void setAppUuid(String appUuid) {
		if(channelBuilder!=null){
			channelBuilder.setAppUuid(appUuid);
		}
	}

	public void setIpcUuid(String ipcUuid) {
		if(channelBuilder!=null){
			channelBuilder.setIpcUuid(ipcUuid);
		}
	}
	
	/**
	 * The attempt count is handed to the builder as its UDP retry number.
	 */
	public void setAttemptTimes(int attemptTimes) {
		if(channelBuilder!=null){
			channelBuilder.setUdpRetryNum(attemptTimes);
		}
	}
	
	public void setChannel(IMChannel.CHANNEL channel){
		if(channelBuilder!=null){
			channelBuilder.setChannel(channel);
		}
	}
	
	public void setRequestDefintion(SessionManager.REQUEST_DEFINTION reqDefintion){
		if(channelBuilder!=null){
			channelBuilder.setRequestDefintion(reqDefintion);
		}
	}
	
	
	/**
	 * 打开关闭日志
	 */
	public void enableLog(boolean open){
		// Writes a static flag on the shared SessionManager logger, so it switches logging for
		// every user of that logger, not only this instance.
		SessionManager.molog.outLog = open;
	}
	
	/**
	 * @return the version
	 */
	public static String getVersion() {
		// Static, so the version can be read without creating the singleton.
		return VERSION;
	}

}
