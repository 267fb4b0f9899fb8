/*
 * Runs one shared pipeline that takes incoming packets, sorts them by the type read from their
 * second byte into RTP and RTCP queues, and passes outgoing audio and RTCP through queues to a
 * send stage. The private constructor builds every queue and worker once through init(). Workers
 * get the queue objects when they are built, so later init() calls clear the queues instead of
 * replacing them. start() stops a run already in progress, runs init() again for a fresh executor,
 * submits five workers, and starts the frame receiver and statistics worker directly. stop()
 * undoes this, and the listener setters forward to the workers already built.
 */
package com.valberix.jctt;

import com.valberix.jctt.bean.Interlaced;
import com.valberix.jctt.bean.InterlacedRtp;
import com.valberix.jctt.bean.NetAdaptInfo;
import com.valberix.jctt.bean.stream.IStream;
import com.valberix.jctt.bean.stream.InterlacedAudio;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;
import com.valberix.jctt.minterface.OnDataOutputListener;
import com.valberix.jctt.minterface.OnDataSendListener;
import com.valberix.jctt.minterface.OnNetAdapterListener;
import com.valberix.jctt.minterface.OnStatisticListener;
import com.valberix.jctt.util.CttLog;
import com.valberix.jctt.worker.Statisticer;
import com.valberix.jctt.worker.config.Configer;
import com.valberix.jctt.worker.receiver.Outputer;
import com.valberix.jctt.worker.receiver.RtcpReceiver;
import com.valberix.jctt.worker.receiver.RtpFrameReceiver;
import com.valberix.jctt.worker.sender.RtcpSender;
import com.valberix.jctt.worker.sender.Sender;
import com.valberix.jctt.worker.sender.StreamSender;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class SKLCtt {

    private static final String VERSION = "V1.0.01.043yxw07";
    
    /**
     * Created lazily by getInstance() and then kept, so every caller shares the queues and workers
     * below.
     */
    private static SKLCtt instance = null;
    
    /**
     * Filled by distribute() with packets whose type reads 1, and given to RtpFrameReceiver when
     * it is built.
     */
    private LinkedBlockingQueue<byte[]> receiveRTPQueue = null;
    /**
     * Filled by distribute() with packets whose type reads 2, and given to RtcpReceiver.
     */
    private LinkedBlockingQueue<byte[]> receiveRTCPQueue = null;
    
    /**
     * Given to both RtpFrameReceiver and Outputer; each entry is a TreeMap, so its InterlacedRtp
     * values iterate in ascending Long key order.
     */
    private LinkedBlockingQueue<TreeMap<Long, InterlacedRtp>> outputQueue = null;
    
    /**
     * Given to Sender and also to StreamSender and RtcpSender, so both outgoing paths meet in this
     * one queue.
     */
    private LinkedBlockingQueue<byte[]> sendQueue = null;
    /**
     * Configer, RtpFrameReceiver, RtcpReceiver, Statisticer and RtcpSender all get this same
     * instance.
     */
    private LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue = null;
    
    private StreamSender streamSender = null;
    /**
     * Fed by sendAudio() and given to StreamSender.
     */
    private LinkedBlockingQueue<IStream> sendStreamQueue = null;
    
    /**
     * Set only at the end of start() and cleared at the top of stop(); receive() drops data while
     * it is false.
     */
    private boolean isStart = false;
    
    private RtpFrameReceiver rtpFrameReceiver = null;
    private RtcpReceiver rtcpReceiver = null;
    
    private ExecutorService service = null;
    /**
     * Holds the futures of the workers submitted by startService(), so stop() can cancel them.
     */
    private List<Future<?>> futureList = null;
    
    private Outputer outputer = null;
    private Sender sender = null;
    private RtcpSender rtcpSender = null;
    
    private OnDataOutputListener onDataOutputListener = null;
    private OnDataSendListener onDataSendListener = null;
    private OnNetAdapterListener onNetAdapterListener = null;
    private OnStatisticListener onStatisticListener = null;
    
    private Statisticer statisticer = null;
    private Configer configer = null;
    
    /**
     * Overwritten by each receive() call, so only the latest channel is held.
     */
    private String channelName = ""; 
    
    /**
     * Queues, workers and an executor exist from here on, so the setters and sendAudio() can be
     * used before start(), though no worker is submitted yet.
     */
    private SKLCtt() { 
        init();
    }
 
    public static SKLCtt getInstance() {
        if(instance == null) {
           instance = new SKLCtt();
        }
        return instance;
    }
    
    /**
     * 初始化参数
     */
    private void init() {
        
        // Queues must exist before the workers because each worker constructor receives queue
        // references; after the first run this only clears them and keeps the objects the workers
        // hold.
        initQueue();
        
        // Workers are created only while null, so after construction this keeps them all and only
        // resets rtpFrameReceiver through its own init().
        initWorker();
        
        // An old executor is shut down before a new one replaces it; during construction there is
        // none.
        if (null != service) {
            service.shutdownNow();
            service = null;
        }
        
        // A cached pool adds a thread for each submitted worker, five after startService().
        service = Executors.newCachedThreadPool(); 
        
        if (null == futureList) {
            futureList = new ArrayList<Future<?>>();
        } else {
            futureList.clear();
        }
        
        isStart = false;
    }
    
    /**
     * 初始化队列
     */
    private void initQueue() {
        
        //收到的rtp包
        initReceiveRTPQueue();
        
        //收到的rtcp包
        initReceiveRTCPQueue();
        
        //输出队列
        initOutputQueue();
        
        //发送rtcp包队列
        initSendRTCPQueue();
        
        //发送流队列
        initSendStreamQueue();
        
        //所有要发送的包
        initSendQueue();
    }
    
    /**
     * 初始化处理类
     */
    private void initWorker() {
        //配置管理器
        initConfiger();
        
        //初始化rtpFrame接收器
        initRtpFrameReceiver();
        
        //初始化rtcp接收器
        initRtcpReceiver();
        
        //初始化输出
        initOutputer();
        
        //初始化发送器
        initSender();
        
        //初始化rtcp发送器
        initRtcpSender();
        
        //初始化统计器
        initStatisticer();
        
        //流发送器
        initStreamSender();
    }
    
    /**
     * 启动service
     */
    public void start() {
        
        // Calling start() while running first stops the old run, so repeated calls restart the
        // pipeline instead of adding threads.
        if(isStart) {
            stop();
        }
        
        //初始化所有参数
        init();
        
        //启动所有线程
        startService();
        
        //启动rtp收包
        rtpFrameReceiver.start();
        
        // rtpFrameReceiver and statisticer are started here directly, not submitted to the
        // executor, so futureList holds no future for them.
        statisticer.start();
        
        // Set last, so receive() keeps dropping data until every worker has been started.
        isStart = true;
    }
    
    /**
     * 停止线程
     */
    public void stop() {
        // The isStart guard makes stop() do nothing on an idle pipeline or when called a second
        // time.
        if (isStart) {
            isStart = false;
            
            //停止所有线程
            stopService();
            
            if(null != futureList && futureList.size() > 0) {
                for (Future<?> future : futureList) {
                    // cancel(true) interrupts any worker still running; stopService() has already
                    // shut the executor down.
                    future.cancel(true);
                }
            }
            
            futureList.clear();
            
            rtpFrameReceiver.stop();
            
            statisticer.stop();
            
        }
    }
    
    /**
     * 初始化配置管理器
     */
    private void initConfiger() {
        if(null == configer) {
            // Built before RtcpReceiver, which takes this configer in its constructor; at
            // construction the listener is still null and arrives later through
            // setOnNetAdapterListener().
            configer = new Configer(sendRTCPQueue);
            configer.setOnNetAdapterListener(onNetAdapterListener);
        }
    }
    
    /**
     * 初始化统计类
     */
    private void initStatisticer() {
        if (null == statisticer) {
            // Needs rtpFrameReceiver to exist already; initWorker() ensures this by creating it
            // earlier.
            statisticer = new Statisticer(sendRTCPQueue, rtpFrameReceiver.getFrameFactory());
            // A null listener is not passed on here; setOnStatisticListener() supplies it later.
            if(null != onStatisticListener) {
                statisticer.setOnStatisticListener(onStatisticListener);
            }
        }
    }
    
    /**
     * 流发送器
     */
    private void initStreamSender() {
        if (null == streamSender) {
            streamSender = new StreamSender(sendStreamQueue, sendQueue);
        }
    }
    
    /**
     * 初始化rtcp发送器
     */
    private void initRtcpSender() {

        if (null == rtcpSender) {
            rtcpSender = new RtcpSender(sendRTCPQueue, sendQueue);
        }
    }
    
    /**
     * 初始化发送器
     */
    private void initSender() {
        if (null == sender) {
            sender = new Sender(sendQueue);
            sender.setOnDataSendListener(onDataSendListener);
        }
    }
    
    /**
     * 初始化输出层
     */
    private void initOutputer() {
        if (null == outputer) {
            outputer = new Outputer(outputQueue);
            outputer.setOnDataOutputListener(onDataOutputListener);
        }
    }
    
    /**
     * 初始化rtpFreameReceiver
     */
    private void initRtpFrameReceiver() {
        if (null == rtpFrameReceiver) {
            rtpFrameReceiver = new RtpFrameReceiver(receiveRTPQueue, sendRTCPQueue, outputQueue);
        } else {
            // Later init() calls reset the existing receiver in place instead of replacing it,
            // because statisticer keeps the frame factory taken from this instance.
            rtpFrameReceiver.init();
        }
    }
    
    /**
     * 初始化rtcp接收器
     */
    private void initRtcpReceiver() {
        
        if (null == rtcpReceiver) {
            rtcpReceiver = new RtcpReceiver(receiveRTCPQueue, sendRTCPQueue, configer);
        }
        
    }
    
    /**
     * 初始化接收rtp队列
     */
    private void initReceiveRTPQueue() {
        if (null == receiveRTPQueue) {
            receiveRTPQueue = new LinkedBlockingQueue<byte[]>();
        } else {
            // Cleared rather than replaced, so the worker holding this queue keeps the same
            // object; data left from an earlier run is discarded.
            receiveRTPQueue.clear();
        }
    }
    
    /**
     * 初始化接收rtcp队列
     */
    private void initReceiveRTCPQueue() {
        if (null == receiveRTCPQueue) {
            receiveRTCPQueue = new LinkedBlockingQueue<byte[]>();
        } else {
            receiveRTCPQueue.clear();
        }
    }
    
    /**
     * 初始化输出队列
     */
    private void initOutputQueue() {
        if (null == outputQueue) {
            outputQueue = new LinkedBlockingQueue<TreeMap<Long, InterlacedRtp>>();
        } else {
            outputQueue.clear();
        }
    }
    
    /**
     * 初始化发送rtcp队列
     */
    private void initSendRTCPQueue() {
        if (null == sendRTCPQueue) {
            sendRTCPQueue = new LinkedBlockingQueue<IRtcpPayloadTlv<?>>();
        } else {
            // Clearing also drops RTCP items queued before start() ran.
            sendRTCPQueue.clear();
        }
    }
    
    /**
     * 初始化发送stream队列
     */
    private void initSendStreamQueue() {
        if (null == sendStreamQueue) {
            sendStreamQueue = new LinkedBlockingQueue<IStream>();
        } else {
            // Audio queued by sendAudio() before start() is dropped here, because start() runs
            // init().
            sendStreamQueue.clear();
        }
    }
    
    /**
     * 初始化发送队列
     */
    private void initSendQueue() {
        if (null == sendQueue) {
            sendQueue = new LinkedBlockingQueue<byte[]>();
        } else {
            sendQueue.clear();
        }
    }
    
    /**
     * 设置收到数据的回调
     * @param onDataOutputListener
     */
    public void setOnDataOutputListener(
            OnDataOutputListener onDataOutputListener) {
        // Stored so distribute() can hand non-RTP data straight to it, and forwarded to outputer
        // for the output queue's frames.
        this.onDataOutputListener = onDataOutputListener;
        if(null != outputer) {
            outputer.setOnDataOutputListener(onDataOutputListener);
        }
    }

    /**
     * 设置需要发送的数据回调
     * @param onDataSendListener
     */
    public void setOnDataSendListener(
            OnDataSendListener onDataSendListener) {
        // Forwarded to the sender that already exists; the stored copy is used only when
        // initSender() creates a new one.
        this.onDataSendListener = onDataSendListener;
        if(null != sender) {
            sender.setOnDataSendListener(onDataSendListener);
        }
    }
    
    /**
     * 设置网络情况发生改变时的回调
     * @param onNetAdapterListener
     */
    public void setOnNetAdapterListener(OnNetAdapterListener onNetAdapterListener) {
        this.onNetAdapterListener = onNetAdapterListener;
        if(null != configer) {
            configer.setOnNetAdapterListener(this.onNetAdapterListener);
        }
    }
    
    /**
     * 设置流的清晰度
     * @param definition
     */
    public void setDefinition(NetAdaptInfo.DEFINITION definition) {
        // Not stored here; the definition goes only to configer, which the constructor always
        // creates.
        if(null != configer) {
            configer.setDefinition(definition);
        }
    }
    
    /**
     * 设置网络状态回调
     * @param onStatisticListener
     */
    public void setOnStatisticListener(OnStatisticListener onStatisticListener) {
        this.onStatisticListener = onStatisticListener;
        if(null != statisticer) {
            statisticer.setOnStatisticListener(this.onStatisticListener);
        }
    }
    
    /**
     * 启用所有线程
     */
    private void startService() {

        // Each worker's start() is called before the worker is submitted, and its future is kept
        // in futureList for stop() to cancel.
        if (null != service) {
            
            if (null != outputer) {
                outputer.start();
                Future<?> futrue = service.submit(outputer);
                futureList.add(futrue);
            }
            
            if (null != sender ) {
                sender.start();
                Future<?> futrue = service.submit(sender);
                futureList.add(futrue);
            }
            
            if (null != rtcpSender) {
                rtcpSender.start();
                Future<?> futrue = service.submit(rtcpSender);
                futureList.add(futrue);
            }
            
            if (null != rtcpReceiver) {
                rtcpReceiver.start();
                Future<?> futrue = service.submit(rtcpReceiver);
                futureList.add(futrue);
            }
            
            if (null != streamSender) {
                streamSender.start();
                Future<?> futrue = service.submit(streamSender);
                futureList.add(futrue);
            }
            
            CttLog.i("[ctt] ctt start.");
        }

    }
    
    /**
     * 停止所有线程
     */
    private void stopService() {
        // The executor is shut down first, which interrupts the submitted workers, and then each
        // worker's own stop() is called; service stays null until the next init().
        if (null != service) {
            service.shutdownNow();
            service = null;
        }
        
        if(null != outputer) {
            outputer.stop();
        }
        
        if(null != sender) {
            sender.stop();
        }
        
        if(null != rtcpSender) {
            rtcpSender.stop();
        }
        
        if (null != rtcpReceiver) {
            rtcpReceiver.stop();
        }
        
        if(null != streamSender) {
            streamSender.stop();
        }
    }
    
    /**
     * 返回当前状态
     * @return
     */
    public boolean isRunning() {
        return isStart;
    }
    
    /**
     * 接收数据
     * @param _channelName 网络通道（p2p 通道启用丢包重传）
     * @param receiveData 接收的数据
     */
    public void receive(String _channelName, byte[] receiveData) {
        // Data that arrives before start() or after stop() is ignored without error.
        if (isStart) {
            // The count is in bits: a 1500-byte packet adds 12000.
            statisticer.bytesAdd(receiveData.length * 8);
            channelName = _channelName;
            // Checked on every call, so alternating channels toggle loss resend each time; the
            // channel name must not be null because equals is called on it.
            if(channelName.equals("p2p")) {
                rtpFrameReceiver.enableLostResend(true);
            } else {
                rtpFrameReceiver.enableLostResend(false);
            }
            distribute(receiveData);
        }
    }
    
    /**
     * 判断是否时rtp/rtcp 分发
     * @param data
     */
    private void distribute(byte[] data) {
       // Input of four bytes or fewer is dropped without notice.
       if(data.length>4) {
           // The first byte picks the path: RTP-family data is queued by type, and anything else
           // goes straight to the output listener.
           if(Interlaced.isRTPFamily(data[0])) {
               //判断是rtp包还是rtcp包
               int type = Interlaced.getPayloadType(data[1]);
               // Type 1 goes to the RTP queue and type 2 to the RTCP queue; any other type is
               // dropped.
               if (type==1) {
                   //rtp包放入receiveRTPQueue
                   if(null!=receiveRTPQueue) {
                       try {
                           // put on an unbounded LinkedBlockingQueue does not wait for space, so
                           // the catch only handles interruption.
                           receiveRTPQueue.put(data);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               } else if(type==2) {
                   //rtcp包放入receiveRTCPQueue
                   if(null!=receiveRTCPQueue) {
                       try {
                           receiveRTCPQueue.put(data);
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }
                   }
               }
           } else {
               // Without a listener, non-RTP data is dropped.
               if(null==onDataOutputListener) {
                   return;
               }
               onDataOutputListener.onDataOutput(data);
           }
       }
    }
    
    /**
     * 发送音频数据
     * @param audioData
     * @throws InterruptedException 
     */
    public void sendAudio(byte[] audioData) throws InterruptedException {
        // Audio is queued even when the pipeline is not running; the next start() clears any such
        // audio.
        InterlacedAudio interlacedAudio = new InterlacedAudio(audioData);
        // The unbounded queue means put never waits for space, but an interrupted caller gets
        // InterruptedException.
        sendStreamQueue.put(interlacedAudio);
    }
    
    /**
     * sdk是否开打日志
     * @param open
     */
    public void enableLog(boolean open) {
        // The flag is static, so it switches logging for every user of CttLog, not only for this
        // instance.
        CttLog.OPEN_LOG = open;
    }
    
    /**
     * 返回当前版本号
     * @return
     */
    public static String getVersion() {
        return VERSION;
    }
}
