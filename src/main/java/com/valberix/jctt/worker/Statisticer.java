/*
 * Every five seconds, builds a traffic report and queues it for RTCP sending. The byte total fed
 * through bytesAdd becomes a per-second rate, and FrameFactory supplies the sequence span and the
 * loss count. All three go into one reused StatisticInfo inside a single StatisticInfoTlv marked
 * as a command. The report is then logged and passed to the optional listener, and the counters
 * restart for the next window.
 */
package com.valberix.jctt.worker;

import com.valberix.jctt.bean.StatisticInfo;
import com.valberix.jctt.bean.rtcp.InterlacedRtcp;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;
import com.valberix.jctt.bean.tlv.StatisticInfoTlv;
import com.valberix.jctt.minterface.OnStatisticListener;
import com.valberix.jctt.util.CttLog;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Statisticer {
  private LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue = null;

  private ScheduledFuture<?> scFuture;
  
  /**
   * Bytes accumulated since the last report, zeroed by reSet.
   */
  private long bytes = 0;
  
  private int bitrate = 0;
  
  private int losts = 0;

  private int packets = 0;
  
  /**
   * Report period in seconds, also the divisor for the bitrate.
   */
  private static final int timer_period = 5;
  
  private boolean isStart = false;

  private FrameFactory frameFactory = null;

  public ScheduledExecutorService scheduExec = null;

  private StatisticInfoTlv statisticInfoTlv = null;

  private StatisticInfo statisticInfo = null;
  
  private OnStatisticListener onStatisticListener = null;
  
  public Statisticer(LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue,FrameFactory frameFactory){
    this.sendRTCPQueue = sendRTCPQueue;
    this.frameFactory = frameFactory;
    // One TLV and one record serve every report, so each queued entry refers to the same object,
    // which is overwritten at the next tick.
    statisticInfoTlv = new StatisticInfoTlv();
    statisticInfo = new StatisticInfo();
    statisticInfoTlv.setValue(statisticInfo);
    statisticInfoTlv.setRtcpSubType(InterlacedRtcp.SUBTYPE.COMMAND);
  }
  
  public void  bytesAdd(long _bytes){
    this.bytes += _bytes;
  }
  
  /**
   * Any old executor is shut down and the counters are cleared; the first report comes five
   * seconds after start.
   */
  public void start(){
    if(!isStart){
      if(scheduExec!=null){
        scheduExec.shutdown();
      }
      reSet();
      isStart = true;
      scheduExec = Executors.newScheduledThreadPool(1);
      scFuture = scheduExec.scheduleAtFixedRate(new Runnable(){
        @Override
        public void run() {
          timeUp();
        }
      }, timer_period, timer_period, TimeUnit.SECONDS);
    }
  }
  
  /**
   * Clears isStart first, so a tick starting after this does nothing; cancel(true) interrupts a
   * tick already running.
   */
  public void stop(){
    isStart = false;
    if(scheduExec!=null){
      scheduExec.shutdown();
      scheduExec = null;
    }
    if(scFuture!=null){
      scFuture.cancel(true);
    }
    reSet();
  }

  
  public void reSet(){
    bytes = 0;
    losts = 0;
    packets = 0;
    bitrate = 0;
  }
    
  private void timeUp(){
    if(isStart){
      count();
      send();
    }
  }
  
  /**
   * Example: 2,500,000 bytes over the 5 s window give bitrate 500000, bytes divided by 5 with no
   * bit scaling and remainders dropped. reSet then zeroes the counters, but statisticInfo keeps
   * the reported values.
   */
  private void count(){
    packets = frameFactory.countTotalPackets();
    losts = frameFactory.lostRtpDepart.countLost(2);
    bitrate = (int)(bytes/timer_period);
    statisticInfo.setPackets(packets);
    statisticInfo.setLost(losts);
    statisticInfo.setBitrate(bitrate);
    reSet();
  }
  
  /**
   * put waits for room if the queue is bounded; an interrupt, as from cancel(true) in stop, skips
   * the log line and the listener.
   */
  private void send(){
    try {
      sendRTCPQueue.put(statisticInfoTlv);
      CttLog.i("\u9359\u6226\ufffd\u4f7a\u7cba\u7481\u2032\u4fca\u93ad\ue224\u7d30"+"bitrate /"+statisticInfo.getBitrate()+" lost/"+statisticInfo.getLost()+" totalPackets:"+statisticInfo.getPackets());
      if(onStatisticListener!=null){
        onStatisticListener.onStatistic(statisticInfo.getBitrate(), statisticInfo.getLost());
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
  
  public void setOnStatisticListener(OnStatisticListener onStatisticListener) {
    this.onStatisticListener = onStatisticListener;
  }

  public void receiveRtcp(StatisticInfoTlv statisticInfoTlv){
    statisticInfoTlv.getRtcpSubType();
  }
}
