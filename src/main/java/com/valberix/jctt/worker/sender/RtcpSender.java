/*
 * A worker loop that takes RTCP payload TLVs from one queue, wraps each in a new InterlacedRtcp,
 * builds its bytes and puts them on a byte queue for sending. start() must be called before run(),
 * or the loop ends at once because isStart is still false.
 */
package com.valberix.jctt.worker.sender;

import com.valberix.jctt.bean.rtcp.InterlacedRtcp;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;

import java.util.concurrent.LinkedBlockingQueue;

public class RtcpSender implements Runnable {
	
	private LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue = null;
	private LinkedBlockingQueue<byte[]> sendQueue = null;
	private boolean isStart = false;
	private IRtcpPayloadTlv<?> rtcpPayloadTlv = null;
	private InterlacedRtcp rtcp = null;
	
	public RtcpSender(LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue,LinkedBlockingQueue<byte[]> sendQueue){
		this.sendRTCPQueue = sendRTCPQueue;
		this.sendQueue = sendQueue;
	}

	/**
	 * Arms the loop only when an input queue exists; run() checks the flag before each take.
	 */
	public void start(){
		if(sendRTCPQueue != null){
			isStart = true;
		}
	}
	
	public void stop(){
		isStart = false;
	}
	
	
	@Override
	public void run() {
		while(isStart){
			try {
				// Blocks until a payload arrives; an interrupt lands in the InterruptedException
				// branch and ends the loop.
				rtcpPayloadTlv = sendRTCPQueue.take();
				if(rtcpPayloadTlv!=null){
					rtcp = new InterlacedRtcp();
					rtcp.setPayloadTlv(rtcpPayloadTlv);
					// The payload is set, then create() is called, then the bytes are read; a null
					// result is dropped below rather than queued.
					rtcp.create();
					byte[] data = rtcp.getData();
					if(sendQueue!=null && data!=null){
						sendQueue.put(data);
					}
				}
				
				rtcpPayloadTlv = null;
				rtcp = null;
				
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
