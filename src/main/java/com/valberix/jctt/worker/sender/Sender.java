/*
 * Drains a queue of ready byte arrays and hands each one to the registered OnDataSendListener;
 * start() must come before run() or the loop exits immediately.
 */
package com.valberix.jctt.worker.sender;

import com.valberix.jctt.minterface.OnDataSendListener;

import java.util.concurrent.LinkedBlockingQueue;

public class Sender implements Runnable {
	
	private LinkedBlockingQueue<byte[]> sendQueue = null;
	private OnDataSendListener onDataSendListener = null;
	private boolean isStart = false;
	
	public Sender(LinkedBlockingQueue<byte[]> sendQueue){
		this.sendQueue = sendQueue;
	}

	public void start(){
		if(sendQueue != null){
			isStart = true;
		}
	}
	
	public void stop(){
		isStart = false;
	}
	
	public void setOnDataSendListener(OnDataSendListener onDataSendListener) {
		this.onDataSendListener = onDataSendListener;
	}


	@Override
	public void run() {
		while(isStart){
			try {
				// Blocks until data arrives; data taken while no listener is set is dropped, not
				// put back.
				byte[] data = sendQueue.take();
				if(onDataSendListener !=null){
					onDataSendListener.onDataSend(data);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

}
