/*
 * A worker loop that turns each IStream taken from its queue into the stream's getData() bytes and
 * puts them on a byte queue; streams with null data are skipped. start() must be called before
 * run(), or the loop exits at once.
 */
package com.valberix.jctt.worker.sender;

import com.valberix.jctt.bean.stream.IStream;

import java.util.concurrent.LinkedBlockingQueue;

public class StreamSender implements Runnable {
	
	private IStream stream;
	private LinkedBlockingQueue<IStream> sendStreamQueue = null;
	private LinkedBlockingQueue<byte[]> sendQueue = null;
	private boolean isStart = false;
	
	public StreamSender(LinkedBlockingQueue<IStream> sendStreamQueue,LinkedBlockingQueue<byte[]> sendQueue){
		this.sendStreamQueue = sendStreamQueue;
		this.sendQueue = sendQueue;
	}

	public void start(){
		if(sendStreamQueue != null){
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
				// Blocks until a stream arrives; an interrupt ends the loop through the break
				// below.
				stream = sendStreamQueue.take();
				if(stream!=null){
					byte[] data = stream.getData();
					if(sendQueue!=null && data!=null){
						sendQueue.put(data);
					}
				}
				
				// Cleared after each item so the last stream is not held by the field between
				// takes.
				stream = null;
				
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
