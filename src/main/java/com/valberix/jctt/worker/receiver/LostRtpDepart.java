/*
 * Tracks RTP sequence numbers reported missing and, on a timer, ages each entry to decide when to
 * count it as lost and, if resend is on, request it again. add and delete maintain the map of
 * pending losses. start launches a single-thread executor that calls periodUp every timePeriod
 * milliseconds. periodUp asks each LostRtp whether it is due, puts the due numbers into one
 * COMMAND NumListTlv on the send queue, counts each loss once and removes entries whose status is
 * FINISH. countLost either adds to the loss counter or reads it and resets it.
 */
package com.valberix.jctt.worker.receiver;

import com.valberix.jctt.bean.LostRtp;
import com.valberix.jctt.bean.rtcp.InterlacedRtcp;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;
import com.valberix.jctt.bean.tlv.NumListTlv;
import com.valberix.jctt.util.CttLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <p><b>功能描述：</b>丢包判断</p>
 */
public class LostRtpDepart {

	/**发送RTCP包的队列*/
	private LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue = null;
	/**丢失包生存周期计时器*/
	public ScheduledExecutorService scheduExec = null;
	/**时间周期*/
	private int timePeriod = 10;
	private boolean isStart = false;
	/**丢失包映射列表*/
	private Map<Long, LostRtp> lostMap = null;
	
	/**当前识别到的丢包数*/
	private int losts = 0;
	/**用作丢包数计数的标识<b>增加</b>*/
	public static final int COUNT_ADD = 1;
	/**用作丢包数计数的标识<b>获取</b>*/
	public static final int COUNT_GET = 2;
	/**是否打开重传开关*/
	private boolean lost_resend = false;
	
	/**
	 * 构造方法
	 */
	public LostRtpDepart(LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue) {
		this.sendRTCPQueue = sendRTCPQueue;
		lostMap = new HashMap<Long, LostRtp>();
	}
	
	
	/**
	 * 添加丢包
	 * @param seqNum
	 */
	public synchronized void add(Long seqNum){
		// Duplicate adds are ignored, so an existing entry keeps its age and count state.
		if (!lostMap.containsKey(seqNum)){
			LostRtp lostRtp = new LostRtp(seqNum);
			lostMap.put(seqNum, lostRtp);
		}
	}
	/**
	 * 删除丢包项
	 * @param seqNum
	 */
	public synchronized void delete(Long seqNum){
		if (lostMap.containsKey(seqNum)){
			lostMap.remove(seqNum);
		}
	}
	
	/**
	 * 开启或者关闭重传功能
	 * @param enable
	 */
	public void enableLostResend(boolean enable){
		this.lost_resend = enable;
	}
	
	/**
	 * 对丢包数进行计数
	 * @param countOrGet 增量还是获取
	 * @return 当countOrGet为增量方式时，调用此方法返回的是增加后的丢包数；当countOrGet调用的是获取方式时 ，调用此方法返回的是调用前的丢包数，且此时会清空丢包数
	 */
	public synchronized int countLost(int countOrGet){
		// Example: three ADD calls return 1, 2 and 3; a GET then returns 3, and the next GET
		// returns 0. Any other flag returns 0 and changes nothing.
		int tempLosts = 0;
		if (countOrGet == COUNT_ADD){
			losts++;
			tempLosts = losts;
		}else if (countOrGet == COUNT_GET){
			tempLosts = losts;
			losts = 0;
		}		
		return tempLosts;
	}
	
	/**
	 * 时间到，核查每个lostRtp的生存周期
	 */
	private synchronized void periodUp(){
		if (!lostMap.isEmpty()){
			Iterator<Long> iterator = lostMap.keySet().iterator();
			List<Long> missList = new ArrayList<Long>();
			// The walk stops early once stop() clears isStart, so a tick that overlaps shutdown
			// handles only the entries it reached.
			while (iterator.hasNext() && isStart) {
				long seqNum = iterator.next();
				if (lostMap.containsKey(seqNum)){
					// updatePeriod advances the entry's age by timePeriod and reports whether it
					// is due for resend; the threshold is decided inside LostRtp.
					LostRtp lostRtp = lostMap.get(seqNum);
					//生命周期递增
					boolean needResend = lostRtp.updatePeriod(timePeriod);
					if (needResend){
						//满足重传条件了：不进行第一个等待删除的
						if (lost_resend)
						{
							missList.add(seqNum);
						}
						// hasCount makes an entry that stays due over several ticks add to the
						// loss count only once.
						if (!lostRtp.isHasCount()){
							//记录丢包数
							CttLog.i("[CTT] lost: " + seqNum);
							countLost(LostRtpDepart.COUNT_ADD);
							lostRtp.setHasCount(true);
						}
					}
					//状态1：等待删除
					if (lostRtp.getStatus() == LostRtp.LOST_STATUS_FINISH){
						try {
							// Removing through the iterator avoids a
							// ConcurrentModificationException while the key set is being walked.
							iterator.remove();//删除
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
				}
			}
			// All numbers due on this tick go out in one payload; with resend off missList stays
			// empty and nothing is sent.
			if (missList.size() > 0)
			{
				try {
					if (sendRTCPQueue != null)
					{
						NumListTlv numListTlv = new NumListTlv();
						numListTlv.setValue(missList);
						numListTlv.setRtcpSubType(InterlacedRtcp.SUBTYPE.COMMAND);
						//重传数据： 加入到发送队列
						sendRTCPQueue.put(numListTlv);
					}				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	
	/**
	 * 启动计数器
	 */
	public void start(){
		if (!isStart){
			if (scheduExec != null) {
				scheduExec.shutdown();
				scheduExec = null;
			}
			// Restarting discards losses and the count left from an earlier run.
			if (!lostMap.isEmpty()){
				lostMap.clear();
				losts = 0;
			}
			try {
				scheduExec = Executors.newScheduledThreadPool(1);
				// The period is in milliseconds here, so with timePeriod 10 every entry ages by 10
				// on each tick.
				scheduExec.scheduleAtFixedRate(new Runnable() {// 单开一条线程计算
					@Override
					public void run() {
						try {
							periodUp();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, timePeriod, timePeriod, TimeUnit.MILLISECONDS);
				// isStart is set only after scheduling succeeds, so a failed start leaves the
				// object stopped and start can be tried again.
				isStart = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * 停止计数器
	 */
	public void stop(){
		isStart = false;
		if (scheduExec != null) {
			scheduExec.shutdown();
			scheduExec = null;
		}
		if (!lostMap.isEmpty()){
			lostMap.clear();
			losts = 0;
		}
	}

}
