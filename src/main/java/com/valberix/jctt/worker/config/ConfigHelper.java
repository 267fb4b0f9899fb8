/*
 * Sends one RTCP payload by adding it to the shared send queue and arms a timeout timer for it. If
 * stop() is not called within period seconds, the timer thread calls the subclass's timeOut() and
 * then stops itself. A caller that gets the expected reply calls stop() to cancel the wait, and
 * isRunning() tells whether the wait is still open.
 */
package com.valberix.jctt.worker.config;

import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 配置助手：将要发送的Rtcp放入发送队列，并启动定时器，在指定时间内，接收到正确的响应rtcp，则停止定时器，否则在时间到时，进行timeOut()
 */
public abstract class ConfigHelper{

	private LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue = null;
	/**等待响应的时间(s)*/
	private int period = 5;
	private boolean isRunning = false;
	/**时间到计时器*/
	private ScheduledExecutorService timeUpScheduExec = null;
	private IRtcpPayloadTlv<?> payloadTlv = null;
	
	public ConfigHelper(LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue, IRtcpPayloadTlv<?> payloadTlv) {
		this.sendRTCPQueue = sendRTCPQueue;
		this.payloadTlv = payloadTlv;
	}
	
	/**
	 * 开始
	 */
	public void start(){
		// With a null payload nothing is queued and no timer starts, so isRunning() stays false.
		if (payloadTlv != null){
			sendRTCPQueue.add(payloadTlv);
			isRunning = true;
			startScheduExec();
		}
	}
	
	public boolean isRunning()
	{
		return isRunning;
	}
	
	/**
	 * 停止
	 */
	public void stop(){
		isRunning = false;
		if (timeUpScheduExec != null) {
			timeUpScheduExec.shutdown();
			timeUpScheduExec = null;
		}
	}
	
	/**
	 * 开启超时定时器
	 */
	private void startScheduExec() {
		if (isRunning){
			// A timer left from an earlier start is shut down so only one timeout is pending per
			// helper.
			if (timeUpScheduExec != null) {
				timeUpScheduExec.shutdown();
				timeUpScheduExec = null;
			}
			timeUpScheduExec = Executors.newScheduledThreadPool(1);
			timeUpScheduExec.scheduleAtFixedRate(new Runnable() {// 单开一条线程计算
				@Override
				public void run() {
					if (isRunning){
						timeOut();
					}
					// Stopping after the first tick makes the fixed-rate schedule fire only once,
					// period seconds after start.
					stop();
				}
			}, period, period, TimeUnit.SECONDS);
		}
	}
	
	/**
	 * 设置定时回调：时间到
	 */
	public abstract void timeOut();
}
