package com.valberix.jctt.worker;

import com.valberix.jctt.bean.Frame;
import com.valberix.jctt.bean.InterlacedRtp;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;
import com.valberix.jctt.util.CttLog;
import com.valberix.jctt.worker.receiver.LostRtpDepart;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FrameFactory {

  /**
   * Milliseconds the frame map may stay empty before timeUp resets all state; at a 10 ms period
   * that is 500 empty ticks.
   */
  private static final int CLEAR_TIME = 5000;

  /**
   * 发出的数据
   */
  private LinkedBlockingQueue<TreeMap<Long,InterlacedRtp>> outputQueue = null;
  
  /**
   * Statisticer reads loss counts through this field directly.
   */
  public LostRtpDepart lostRtpDepart = null;
  
  /**
   * 保存所有接收到的rtp数据
   * treeMap 会对key进行自动排序。
   */
  private TreeMap<Long, Long> rtpMap = null;
  
  /**
   * Ascending by Frame index, so firstKey() is the next frame to release.
   */
  private TreeMap<Long, Frame> frameMap = null;

  /**
   * timestamp -> frame index
   */
  private Map<Long, Long> indexMap = null;
  
  public ScheduledExecutorService scheduExecTimer = null;
  
  private int timePeriod = 10;
  
  private boolean running = false;
  
  private long headFrameIndex = -1;

  private Frame headFrame = null;

  private long outSPIFrameTag = -1;

  /**
   * Highest sequence number of any released or dropped frame; addRtp ignores packets below it and
   * countLost does not report gaps at or below it.
   */
  private long maxSeqNum_out = -1;

  private long maxTimeStamp_out = -1;

  /**
   * maxSeqNum_in and minSeqNum_in bound the sequence numbers seen since the last countTotalPackets
   * call; -1 means none yet.
   */
  private long maxSeqNum_in = -1;
  
  private long minSeqNum_in = -1;

  private int noDataTime = CLEAR_TIME;
  
  public FrameFactory(LinkedBlockingQueue<TreeMap<Long,InterlacedRtp>> outputQueue,LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue){
    this.outputQueue = outputQueue;
    lostRtpDepart = new LostRtpDepart(sendRTCPQueue);
    init();
  }
  
  private void init(){
    rtpMap = new TreeMap<Long,Long>();
    frameMap = new TreeMap<Long,Frame>();
    indexMap = new HashMap<Long, Long>();
  }
  
  /**
   * Resets buffers and counters; with maxSeqNum_out back at -1, the next addRtp accepts any
   * sequence number again.
   */
  public void clear(){
    if(rtpMap != null){
      rtpMap.clear();
    }else{
      rtpMap = new TreeMap<Long,Long>();
    }
    if(frameMap != null){
      frameMap.clear();
    }else{
      frameMap = new TreeMap<Long,Frame>();
    }
    if(indexMap != null){
      indexMap.clear();
    }else{
      indexMap = new HashMap<Long, Long>();
    }
    noDataTime = CLEAR_TIME;
    this.maxSeqNum_out = -1;
    this.maxTimeStamp_out = 1;
    this.maxSeqNum_in = -1;
    this.minSeqNum_in = -1;
    this.outSPIFrameTag = -1;
    this.headFrameIndex = -1;
    this.headFrame = null;
  }
  /**
   * A second call while running does nothing; state is cleared before the timer starts, so the
   * first tick sees only new packets.
   */
  public void start() {
    if(!running){
      running = true;
      clear();
      startExecTimer();
      lostRtpDepart.start();
    }
  }
  public void stop(){
    if(running){
      running = false;
      stopExecTimer();
      clear();
      lostRtpDepart.stop();
    }
  }
  
  public void enableLostResend(boolean enable){
    lostRtpDepart.enableLostResend(enable);
  }
  
  /**
   * Any earlier executor is shut down first so only one timer thread ticks; the first tick runs 10
   * ms after this call.
   */
  private void startExecTimer() {
    if(scheduExecTimer!=null){
      scheduExecTimer.shutdown();
      scheduExecTimer = null;
    }
    scheduExecTimer = Executors.newScheduledThreadPool(1);
    scheduExecTimer.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        try {
          // A tick already in progress when stop runs sees running false and does nothing.
          if(running){
            timeUp();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, timePeriod, timePeriod, TimeUnit.MILLISECONDS);
  }
  
  private void stopExecTimer(){
    if(scheduExecTimer!=null){
      scheduExecTimer.shutdown();
      scheduExecTimer = null;
    }
  }
  
  /**
   * Each tick releases or drops at most one frame, the head, so with 10 ms ticks at most 100
   * frames per second leave.
   */
  private synchronized void timeUp(){
      if(frameMap.size() > 0){
        noDataTime =CLEAR_TIME;
        checkHeadFrame();
        updateFramePeriod();
      }else{
        // Example: 500 empty ticks bring 5000 down to 0 and trigger clear.
        noDataTime -= timePeriod;
        if(noDataTime<=0){
          CttLog.i("clear:"+noDataTime);
          clear();
        }
      }
  }
  

  
  private void checkHeadFrame(){
    updateHeadFrame();
    if(headFrame!=null){
      int frameStatus = headFrame.getFrameStatus();
      byte frameType = headFrame.getFrameType();
      long frameTag = headFrame.getFrameTag();
      // Type A frames are sent and removed whatever their status.
      if (frameType == Frame.FRAME_TYPE_A) {
        sendHeadFrame();
        deleteHeadFrame();
      }else if(frameType != Frame.FRAME_TYPE_SPI && frameType != Frame.FRAME_TYPE_I){
        // sent only when its tag matches the last sent frame of type 0 or 1
        if(outSPIFrameTag>0){
          // A complete frame whose tag differs is still removed, unsent; a frame neither complete
          // nor discarded stays at the head, and every later frame waits behind it.
          if (frameStatus == Frame.FRAME_STATUS_COMPLETE) {
            if (outSPIFrameTag == frameTag) {
              sendHeadFrame();
            }
            deleteHeadFrame();
          } else if (frameStatus == Frame.FRAME_STATUS_DISCARD) {
            deleteHeadFrame();
          }
        }else{
          deleteHeadFrame();
        }
      }else{
        if (frameStatus == Frame.FRAME_STATUS_COMPLETE) {
          outSPIFrameTag = frameTag;
          sendHeadFrame();
          CttLog.print("[CTT] FRAME_I:" + frameTag + " output.");
          deleteHeadFrame();
        } else if (frameStatus == Frame.FRAME_STATUS_DISCARD) {
          outSPIFrameTag = -1;
          CttLog.print("[CTT] FRAME_I:" + frameTag + " discard.");
          CttLog.print("[CTT] FRAME_I:" + frameTag + " createTime  :"+ headFrame.getCreateTime());
          CttLog.print("[CTT] FRAME_I:" + frameTag + " startSeqNum :"+ headFrame.getStartSeqNum());
          CttLog.print("[CTT] FRAME_I:" + frameTag + " endSeqNum   :"+ headFrame.getEndSeqNum());
          CttLog.print("[CTT] FRAME_I:" + frameTag + "    rtpNum   :"+ headFrame.getRtpNum());
          deleteHeadFrame();
        }
      }
    }
  }
  
  /**
   * put waits for room if the queue has a capacity limit, and the caller holds the instance lock,
   * so addRtp waits too.
   */
  private void sendHeadFrame(){
    try{
      if(outputQueue != null){
        outputQueue.put(headFrame.getCacheMap());
      }
    }catch(Exception e){
      e.printStackTrace();
      
    }
  }
  
  /**
   * Raises maxSeqNum_out to the frame's last number, so late packets of this or earlier frames are
   * refused. It then removes the frame's numbers from rtpMap and its entries from indexMap and
   * frameMap. A stop mid-loop leaves some entries, which the clear in stop removes.
   */
  private synchronized void deleteHeadFrame(){
    Long max = headFrame.getLastNum();
    if(maxSeqNum_out < max){
      maxSeqNum_out = max;
      maxTimeStamp_out = headFrame.getTimeStmp();
    }
    TreeMap<Long,InterlacedRtp> map = headFrame.getCacheMap();
    if(map.size() >0){
      Iterator<Long> iterator = map.keySet().iterator();
      while(iterator.hasNext()){
        if(!running){
          break;
        }
        Long seqNum = iterator.next();
        deleteFromRtpMap(seqNum);
      }
    }
    if(indexMap.containsKey(headFrame.getTimeStmp())){
        indexMap.remove(headFrame.getTimeStmp());
    }
    if(frameMap.containsKey(headFrameIndex)){
        frameMap.remove(headFrameIndex);
        CttLog.d("delete frame:"+headFrameIndex);
    }
  }

  /**
   * Any exception sets the head to none instead of propagating.
   */
  private synchronized void updateHeadFrame() {
    try{
      if (frameMap.size()>0 && running) {
        headFrameIndex = frameMap.firstKey();
        headFrame = frameMap.get(headFrameIndex);
      }else{
        headFrameIndex = -1;
        headFrame = null;
      }
    }catch(Exception e){
      headFrameIndex = -1;
      headFrame = null;
      e.printStackTrace();
    }
      
  }
  
  /**
   * Every held frame's updateTime receives the 10 ms period once per tick.
   */
  private synchronized void updateFramePeriod(){
    if(frameMap.size()>0 && running){
      Iterator<Long> iterator = frameMap.keySet().iterator();
      while(iterator.hasNext() && running){
        long frameIndex = iterator.next();
        Frame frame = frameMap.get(frameIndex);
        frame.updateTime(timePeriod);
      }
    }
  }
  
  /**
   * A packet with a new timestamp starts a Frame; later packets with the same timestamp join it.
   * Example: seq 100 at ts 9000 creates a frame, and seq 101 at ts 9000 is added to it. If
   * indexMap maps the timestamp to an index no longer in frameMap, the packet is only recorded in
   * rtpMap.
   */
  public synchronized void addRtp(InterlacedRtp packetRTP) {
    if(running){
      long seqNum = packetRTP.getEx_sequenceNumber();
      if(seqNum >= maxSeqNum_out){
        CttLog.d("maxSeqNum_addrtp:"+seqNum);
        long timeStmp = packetRTP.getTimeStamp();
        insertToRtpMap(seqNum, timeStmp);
        if(indexMap.containsKey(timeStmp)){
          long index = indexMap.get(timeStmp);
          if(frameMap.containsKey(index)){
            Frame frame = frameMap.get(index);
            if(frame!=null){
              frame.add(packetRTP);
            }
          }
        }else{
          Frame tempFrame = new Frame(packetRTP);
          long index = tempFrame.getIndex();
          frameMap.put(index, tempFrame);
          indexMap.put(timeStmp, index);
          CttLog.d("create frame:"+seqNum+"/"+timeStmp);
        }
      }
    }
  }
  
  /**
   * The gap is counted against the previous maximum before it is raised. Every arriving number is
   * removed from the lost tracker, so a late packet filling a gap stops being reported.
   */
  private synchronized void insertToRtpMap(long seqNum,long timeStmp){
    if(seqNum > maxSeqNum_in){
      countLost(seqNum);
      maxSeqNum_in = seqNum;
    }
    if(minSeqNum_in == -1){
      minSeqNum_in = seqNum;
    }else if(minSeqNum_in > seqNum){
      minSeqNum_in = seqNum;
    }
    rtpMap.put(seqNum, timeStmp);
    lostRtpDepart.delete(seqNum);
  }
  
  /**
   * Example: maximum 10 and a new 14 report 11, 12 and 13, skipping any not above maxSeqNum_out;
   * the first packet only sets the maximum.
   */
  private synchronized void countLost(long seqNum){
    if(maxSeqNum_in>=0){
      long dValue = seqNum - maxSeqNum_in;
      if(dValue > 1){
        for(int i=1;i<dValue;i++){
          if(!running){
            break;
          }
          long lostSeqNum = maxSeqNum_in+i;
          if(lostSeqNum > maxSeqNum_out && lostSeqNum>=0){
            lostRtpDepart.add(lostSeqNum);
          }
        }
      }
    }
  }
  
  private synchronized void deleteFromRtpMap(long seqNum){
    if(rtpMap.containsKey(seqNum)){
      rtpMap.remove(seqNum);
    }
  }

  public long getMaxSeqNum_out() {
    return maxSeqNum_out;
  }

  public long getMaxTimeStamp_out() {
    return maxTimeStamp_out;
  }
  
  /**
   * Returns max minus min and moves the window start past the current max, so each call measures
   * the span since the previous one. Example: min 100 and max 350 give 250 and set min to 351;
   * with no new packets the next call gets -1, clamped to 0.
   */
  public int countTotalPackets() {
    int size = 0;
    if(minSeqNum_in == -1){
      minSeqNum_in = 0;
    }
    if(maxSeqNum_in == -1){
      maxSeqNum_in = 0;
    }
    size = (int)(maxSeqNum_in - minSeqNum_in);
    minSeqNum_in = maxSeqNum_in+1;
    if(size < 0){
      size = 0;
    }
    return size;
    
  }
}
