/*
 * A consumer loop takes batches of RTP packets from the output queue, each batch a TreeMap keyed
 * by sequence number. It passes each packet's payload bytes to the data output listener in
 * ascending sequence order. start must be called before run, because run exits at once while
 * isStart is false. stop ends the loop only after the current take returns.
 */
package com.valberix.jctt.worker.receiver;

import com.valberix.jctt.bean.InterlacedRtp;
import com.valberix.jctt.minterface.OnDataOutputListener;
import com.valberix.jctt.util.CttLog;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p><b>功能描述：</b>载荷rtp数据输出到播放器进行播放[消费者线程实现]</p>
 */
public class Outputer implements Runnable {

	private LinkedBlockingQueue<TreeMap<Long, InterlacedRtp>> outputQueue = null;
	private boolean isStart = false;
	/**数据输出监听器*/
	private OnDataOutputListener onDataOutputListener = null;
	/**是否已经往播放器输出了第一帧数据*/
	private boolean hasPrintFirstFram = false;
	
	public Outputer(LinkedBlockingQueue<TreeMap<Long, InterlacedRtp>> outputQueue) {
		this.outputQueue = outputQueue;
	}
	
	/**
	 * 启动
	 */
	public void start(){
		if (outputQueue != null){
			isStart = true;
			hasPrintFirstFram = false;
		}
	}
	
	/**
	 * 停止
	 */
	public void stop(){
		isStart = false;
		hasPrintFirstFram = false;
	}
	
	/**
	 * 获取数据输出监听器
	 * @return
	 */
	public OnDataOutputListener getOnDataOutputListener() {
		return onDataOutputListener;
	}
	/**
	 * 设置数据输出监听器
	 * @param onDataOutputListener 数据输出监听器
	 */
	public void setOnDataOutputListener(OnDataOutputListener onDataOutputListener) {
		this.onDataOutputListener = onDataOutputListener;
	}
	
	private void output(TreeMap<Long, InterlacedRtp> cacheMap){
		if (cacheMap == null || cacheMap.size() <= 0) return;
		Iterator<Long> iterator = cacheMap.keySet().iterator();
    	while (iterator.hasNext()) {
    		long seqNum = iterator.next();
			InterlacedRtp rtp = cacheMap.get(seqNum);
			//载荷数据
			byte[] data = rtp.getPacketData(); 
			// Marks the first packet delivered after each start; both start and stop reset the
			// flag.
			if (!hasPrintFirstFram){
				hasPrintFirstFram = true;
				//记录第一帧到达
				CttLog.timeTrackOnFirstFrameOut();
			}
			// A packet with no payload bytes is dropped, and so is every packet while no listener
			// is set.
			if(onDataOutputListener != null && data != null){
				onDataOutputListener.onDataOutput(data);
			}
		}
	}
	
	@Override
	public void run() {
		while (isStart) {
			try {
				TreeMap<Long, InterlacedRtp> cacheMap = outputQueue.take();
				output(cacheMap);
			} catch (InterruptedException e) {
				// An interrupt ends the loop even if isStart is still true.
				e.printStackTrace();
				break;
			} 
		}
	}
}
