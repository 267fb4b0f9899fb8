/*
 * A consumer loop takes raw RTCP bytes from the receive queue and parses them into an
 * InterlacedRtcp. It hands the payload TLV to the Configer, which may in turn put replies on the
 * send queue. start must come before run. stop ends the loop, drops the pending bytes and stops
 * the Configer's pending request.
 */
package com.valberix.jctt.worker.receiver;

import com.valberix.jctt.bean.rtcp.InterlacedRtcp;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;
import com.valberix.jctt.exception.CttException;
import com.valberix.jctt.worker.config.Configer;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p><b>功能描述：</b>服务端RTCP->客户端（接收服务端的RTCP.[消费者->生产者]）</p>
 */
public class RtcpReceiver implements Runnable {
	
	/**接收到的rtcp->待解析*/
	private LinkedBlockingQueue<byte[]> receiveRTCPQueue = null;
	/**要发送的RTCP队列*/
	private LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue = null;
	/**配置器：分析Rtcp数据并进行配置*/
	private Configer configer = null;
	
	/**线程执行标记*/
	private boolean isStart = false;

	/**
	 * 构造方法
	 * @param receiveRTCPQueue 待解析的Rtcp包队列
	 * @param sendRTCPQueue 需要发送的rtcp
	 * @param configer 配置器
	 */
	public RtcpReceiver(LinkedBlockingQueue<byte[]> receiveRTCPQueue, 
			LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue, Configer configer) {
		this.receiveRTCPQueue = receiveRTCPQueue;
		this.sendRTCPQueue = sendRTCPQueue;
		this.configer = configer;
	}
	
	/**
	 * 启动
	 */
	public void start(){
		// The loop runs only if a receive queue was given.
		if (receiveRTCPQueue != null) isStart = true;
	}
	
	/**
	 * 停止
	 */
	public void stop(){
		isStart = false;
		if (receiveRTCPQueue != null) receiveRTCPQueue.clear();
		if (configer != null) configer.stop();
	}
	
	@Override
	public void run() {
		while (isStart) {
			try {
				//不断从缓存里获取交织RTCP数据
				byte[] interlaced_RTCPbyte = receiveRTCPQueue.take();
				// A packet that fails to parse throws CttException, which is logged and skipped
				// without ending the loop.
				InterlacedRtcp packetRTCP = new InterlacedRtcp(interlaced_RTCPbyte);
				IRtcpPayloadTlv<?> payloadTlv = packetRTCP.getPayloadTlv();
				// Packets that carry no payload TLV are ignored.
				if (payloadTlv != null && configer != null){
					configer.receiveRtcp(payloadTlv);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			} catch (CttException e) {
				e.printStackTrace();
			}			
		}
	}
}
