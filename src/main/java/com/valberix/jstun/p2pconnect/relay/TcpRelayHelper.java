/*
 * Sends one request over the relay socket and enforces a reply deadline, with a single scheduled
 * thread ticking every 500 ms. The request goes out on the first tick, and one resend follows once
 * the resend delay has counted down. When the wait time runs out the listener gets -1, and a send
 * IOException stops the helper and gives -2. Callers run reset, setData and setWaitRespTime before
 * start, and call stop when the reply arrives.
 */
package com.valberix.jstun.p2pconnect.relay;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TcpRelayHelper {
	private ScheduledExecutorService scheduExec = null;
	private boolean running = false;
	private ByteSocketManager byteSocketManager = null;
	private byte[] data = null;
	private int timePeriod = 500;//millisecond
	private RelayResponseListener relayResponseListener = null;

	/**
	 * Counted down by 500 ms per tick. reset restores this 10 s default, so it must run before
	 * setWaitRespTime.
	 */
	private int waitRespTime = 10000;//millisecond
	private int waitResendPeriod = 0;//millisecond
	private int sendCount = 0;
	/**
	 * An armed resend fires once and then clears this flag, so another resend needs another
	 * setWaitResendPeriod call.
	 */
	private boolean needResend = false;
	
	public TcpRelayHelper(ByteSocketManager _byteSocketManager){
		this.byteSocketManager = _byteSocketManager;
	}
	
	public void reset(){
		sendCount = 0;
		needResend = false;
		waitResendPeriod = 0;//millisecond
		waitRespTime = 10000;//millisecond
	}
	
	public void setData(byte[] _data){
		this.data = _data;
	}
	
	public void setWaitResendPeriod(double resendPeriod){
		this.waitResendPeriod = (int)(resendPeriod*1000);
		needResend = true;
	}
	
	public void setWaitRespTime(int sec){
		this.waitRespTime = sec*1000;
		
	}
	
	public void start(RelayResponseListener _relayResponseListener){
		if(!running){
			// resend once after half of the response wait time (seconds)
			this.setWaitResendPeriod(this.waitRespTime/2000.0);
			this.relayResponseListener = _relayResponseListener;
			this.startScheduExec();
			running = true;
		}
	}
	
	public void stop(){
		if(running){
			running = false;
			if(scheduExec!=null){
				// shutdown lets a tick already in progress finish, and the running flag stops any
				// later tick from acting.
				scheduExec.shutdown();
				scheduExec = null;
			}
		}
	}

	public boolean isRunning(){
		return running;
	}
	
	private void startScheduExec() {
		if (scheduExec != null) {
			scheduExec.shutdown();
			scheduExec = null;
		}
		scheduExec = Executors.newScheduledThreadPool(1);

		// Fixed rate with no initial delay, so the first tick sends at once.
		scheduExec.scheduleAtFixedRate(new Runnable() {
			public void run() {
				if(running){
					periodUp();
				}
			}
		}, 0, timePeriod, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * 每500毫秒执行
	 */
	private void periodUp() {
		// Trace with 10000 ms: each tick from 0 s to 9.5 s subtracts 500, and the tick at 0 s
		// sends the request. The 5000 ms resend delay reaches 0 at 4.5 s, so the resend goes out
		// at 5 s, and the tick at 10 s finds 0 and reports the timeout.
		if(waitRespTime>0){
			waitRespTime = waitRespTime - timePeriod;
			if(sendCount == 0){
				doSend();
			}
			if(needResend){
				if(waitResendPeriod>0){
					waitResendPeriod = waitResendPeriod - timePeriod;
				}else{
					doSend();
					needResend = false;
				}
			}
		}else{
			this.stop();
			if(relayResponseListener!= null){
				relayResponseListener.relayResponse(-1, "no response");
			}
		}
	}
	
	private void doSend(){
		try {
			if(byteSocketManager!= null&&data!=null&running){
				sendCount ++;
				byteSocketManager.send(data);
			}
		} catch (IOException e) {
			// A failed write stops the helper at once and reports -2 with the exception message.
			e.printStackTrace();
			this.stop();
			if(relayResponseListener!= null){
				relayResponseListener.relayResponse(-2, e.getMessage());
			}
		}
	}
	
	public interface RelayResponseListener {
		public void relayResponse(int flag,String statusText);
	}
}
