/*
 * Runs thread_count consumers on a cached thread pool. Each consumer takes raw RTP bytes from the
 * shared receive queue, reads the sequence number and timestamp, and passes packets newer than the
 * last output sequence number to the FrameFactory. The factory builds frames for the output queue
 * and sends RTCP through the send queue. start starts the factory and then the consumers; stop
 * ends the consumers before stopping the factory. All consumers share the running flag and the
 * factory, so addRtp can be reached from several threads at once.
 */
package com.valberix.jctt.worker.receiver;

import com.valberix.jctt.bean.InterlacedRtp;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;
import com.valberix.jctt.util.CttLog;
import com.valberix.jctt.worker.FrameFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p><b>功能描述：</b>RTP包接收者，负责启动线程池、向各线程分发接收到的Rtp包并将收到的Rtp包赋值给FrameFactory</p>
 */
public class RtpFrameReceiver {
	
	/**接收到的未解析的Rtp队列*/
	private LinkedBlockingQueue<byte[]> receiveRTPQueue = null;	
	private boolean running = false;
	private ExecutorService service = null;
	private int thread_count = 2;
	/**Rtp包接收方*/
	private List<RtpFrameConsumer> threadList = null;
	/**工厂：对各线程分发的结果组成完整帧*/
	private FrameFactory frameFactory = null;
	/**线程列表*/
	private List<Future<?>> futureList = null;
	
	public RtpFrameReceiver(LinkedBlockingQueue<byte[]> receiveRTPQueue, LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue, 
			LinkedBlockingQueue<TreeMap<Long,InterlacedRtp>> outputQueue) {
		this.receiveRTPQueue = receiveRTPQueue;
		this.frameFactory = new FrameFactory(outputQueue, sendRTCPQueue);
		futureList = new ArrayList<>();
		// init builds the consumer objects, and later start and stop calls reuse them.
		init();
	}
	
	public void init(){
		initThreadList();
		running = false;
	}
	
	private void initThreadList() {
		if(threadList == null) threadList = new ArrayList<RtpFrameReceiver.RtpFrameConsumer>();
		else threadList.clear();
		for (int i = 0; i < thread_count; i++) {
			RtpFrameConsumer frameConsumer = new RtpFrameConsumer();
			threadList.add(frameConsumer);
		}
	}
	
	/**
	 * 启动
	 */
	public void start(){
		if (!this.running){
			this.running = true;
			frameFactory.start();
			startConsumerThreads();
		}
	}
	
	/**
	 * 停止
	 */
	public void stop(){
		this.running = false;
		stopConsumerThreads();
		frameFactory.stop();
	}
	
	/**
	 * 开启解析接收rtp的消费者线程
	 */
	private void startConsumerThreads(){				
		try {
			// A leftover pool is interrupted with shutdownNow before a new one is created.
			if(service != null){
				service.shutdownNow();
				service = null;
			}
			futureList.clear();
			service = Executors.newCachedThreadPool();
			for (RtpFrameConsumer thread : threadList) {
				if(service== null) continue;
				Future<?> futrue = service.submit(thread);
				futureList.add(futrue);
			}
		} catch (Exception e) {
			// If submitting fails, running is cleared so consumers already started leave their
			// loop after their current packet.
			this.running = false;
			e.printStackTrace();
		}		
	}
	
	/**
	 * 停止解析接收rtp的消费者线程
	 */
	private void stopConsumerThreads() {
		if (service != null){
			// shutdownNow interrupts consumers blocked in take, which makes them break out;
			// cancel(true) on each future interrupts them as well.
			service.shutdownNow();
			service = null;
		}
		if (futureList != null && futureList.size() > 0){
			for (Future<?> future : futureList)
			{
				future.cancel(true);
			}
		}
		futureList.clear();
	}
	
	/**
	 * 开启或者关闭重传功能
	 * @param enable
	 */
	public void enableLostResend(boolean enable){
		frameFactory.enableLostResend(enable);
	}
	
	/**
	 * 获取帧工厂对象
	 * @return FrameFactory对象
	 */
	public FrameFactory getFrameFactory(){
		return this.frameFactory;
	}
		
	/**
	 * <p><b>功能描述：</b>Rtp消费者(接收待解析的Rtp包并进行丢弃或存储)</p>
	 */
	private class RtpFrameConsumer implements Runnable {
				
		@Override
		public void run() {
			while (running) {
				try {
					//不断从缓存里获取交织RTP数据（未解析的Rtp包=交织Rtp）
					byte[] interlaced_RTPbyte = receiveRTPQueue.take();
					//工厂处理验证
					InterlacedRtp packetRTP = new InterlacedRtp(interlaced_RTPbyte);
					long tempSeqNum = packetRTP.parseExSequenceNumber();
					long timeStamp = packetRTP.parseTimeStamp();
					// A later timestamp with a lower sequence number than the last output is
					// treated as a sequence restart. For example, after output reached seq 5000, a
					// packet with seq 12 and a newer timestamp clears the factory's state before
					// the check below.
					if(timeStamp > frameFactory.getMaxTimeStamp_out() && tempSeqNum < frameFactory.getMaxSeqNum_out()){
						//序列号重新开始，清空所有数据
						frameFactory.clear();
					}
					// Only packets beyond the last output sequence number are fully parsed and
					// stored; older or duplicate ones are logged and dropped.
					if(tempSeqNum  > frameFactory.getMaxSeqNum_out()){
						packetRTP.parseRtp();
						//seqnum大于之前输出过的就添加，否则舍弃
						//Rtp数据分发、存储
						frameFactory.addRtp(packetRTP);
					}
					else{
						CttLog.i("tempSeqNum:" + tempSeqNum +" maxSeqNum_out:"+ frameFactory.getMaxSeqNum_out());
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt, such as the one from stopConsumerThreads, ends this consumer;
					// any other error skips only the current packet.
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
