/*
 * Keeps a UDP channel to the IPC alive and passes its application data to a listener. prepare
 * stores the socket, peer address and session, resets the state and builds the heartbeat and close
 * packets from the session's beans. start launches a worker that drains a packet queue, starts the
 * socket with this object as its receive listener and starts a 3000 ms heartbeat timer. Packets
 * from the IPC address mark the channel connected and reset the miss counter; heartbeats are
 * answered, and everything else is queued for the worker. close undoes start, and prepare must run
 * again before the next start.
 */
package com.valberix.jstun.p2pconnect.udp;

import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.minterface.OnP2pReceiveListener;
import com.valberix.jstun.minterface.OnUdpChannelListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.MDatagramSocket;
import com.valberix.jstun.util.Utility;

import java.net.DatagramPacket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class UdpChannelMonitor implements MDatagramSocket.OnPacketReceiveListener {
	private static final String TAG="UdpChannelMonitor:";
	private static final int CONN_STATUS_BF=0;
	private static final int CONN_STATUS_ON=1;
	private static final int CONN_STATUS_OFF=2;
	/**
	 * Starts as CONN_STATUS_BF, but prepare and close set it to CONN_STATUS_OFF. Only
	 * onPacketReceive sets CONN_STATUS_ON, which is the state isConnected and send require.
	 */
	private int connected=CONN_STATUS_BF;
	private MDatagramSocket datagramSocket=null;
	private SocketAddress ipcSocketAddress=null;
	private SessionManager sessionManager=null;
	private boolean isPrepare=false;
	private DatagramPacket heartPacket=null;
	private DatagramPacket closePacket=null;
	private Timer heartTimer=null;
	private boolean heartTimerStart=false;
	private int heartPeriod=3000;//心跳周期
	/**
	 * Set to 1 by answerIpcHeart and cleared at the end of each timer tick. A tick sends a
	 * heartbeat only when no answer went out since the previous tick, and _doHeart answers only
	 * the first IPC heartbeat after a tick.
	 */
	private int heartFlag=0;
	/**
	 * Each 3000 ms tick adds one, and any packet from the IPC resets it to 0. After a reset, 20
	 * ticks raise it to 20 and the next tick disconnects, so roughly a minute with no packet from
	 * the IPC ends in onDisconnect(51) and close.
	 */
	private int missHeartCount=0;
	private static final int MAX_MISS_HEART=20;
	
	private OnUdpChannelListener onUdpChannelListener=null;
	private OnP2pReceiveListener onP2pReceiveListener=null;
	private LinkedBlockingQueue<DatagramPacket> udpPacketQueue=new LinkedBlockingQueue<DatagramPacket>();
	/**
	 * Must be called before start. The queue is emptied so that packets from an earlier session
	 * are not delivered.
	 */
	public void prepare(MDatagramSocket datagramSocket,SocketAddress ipcSocketAddress,SessionManager sessionManager){
		this.datagramSocket=datagramSocket;
		this.ipcSocketAddress=ipcSocketAddress;
		this.sessionManager=sessionManager;
		
		if(udpPacketQueue==null){
			udpPacketQueue=new LinkedBlockingQueue<DatagramPacket>();
		}else{
			udpPacketQueue.clear();
		}
		connected=CONN_STATUS_OFF;
		heartTimerStart=false;
		isPrepare=false;
		heartFlag=0;
		missHeartCount=0;
		init();
	}
	
	private ExecutorService service=null;
	private UdpCacheRunable udpCacheRunable;
	
	private void init(){
		try {
			datagramSocket.setDateLength(4096);// 8*512；
			String ipcHeartXml=Utility.getXml(sessionManager.getIpcHeartBean());
			byte[] buf=ipcHeartXml.getBytes();
			heartPacket=new DatagramPacket(buf, 0, buf.length, ipcSocketAddress);
			
			String p2pCloseXml=Utility.getXml(sessionManager.getP2pClose());
			byte[] buf1=p2pCloseXml.getBytes();
			closePacket=new DatagramPacket(buf1, 0, buf1.length, ipcSocketAddress);
			
			// If building either packet throws, isPrepare stays false, and start then only prints
			// a message.
			isPrepare=true;
		} catch (Exception e) {
			isPrepare=false;
			e.printStackTrace();
		}
	}
	
	/**
	 * 启动心跳及缓存监听线程
	 * */
	public void start(){
		// The worker is running before the socket starts delivering packets. The heartbeat timer
		// starts only if it has not started since the last prepare or close.
		if(isPrepare){
			startUdpCacheRunner();
			datagramSocket.start();
			datagramSocket.addPacketReceiveListener(this);//添加受到消息监听
			if(!heartTimerStart){
				startHeartTimer();
			}
		}else{
			System.out.println("UdpChannelMonitor not prepare");
		}
	}
	
	private void startUdpCacheRunner(){
		// Shutting down the previous executor interrupts its worker, which ends that loop; the
		// same runnable instance is reused after a restart.
		if(service!=null){
			service.shutdownNow();
			service=null;
		}
		
		service=Executors.newCachedThreadPool();
		
		if(udpCacheRunable==null){
			udpCacheRunable=new UdpCacheRunable();
		}
		
		service.execute(udpCacheRunable);
	}
	
	private void stopUdpCacheRunner(){
		if(service!=null){
			service.shutdownNow();
			service=null;
		}
	}
	
	/**
	 * 关闭心跳数据同步监听者
	 * */
	public void close(){
		// Resets the same state as prepare and also closes the socket, not just detaches from it,
		// so isPrepare is false until prepare is called again.
		connected=CONN_STATUS_OFF;
		heartTimerStart=false;
		isPrepare=false;
		heartFlag=0;
		missHeartCount=0;
		if(heartTimer!=null){
			heartTimer.cancel();
			heartTimer=null;
		}
		if(datagramSocket!=null&&!datagramSocket.isClosed()){
			datagramSocket.removePacketReceiveListener(this);//删除监听
			datagramSocket.close();
		}
		stopUdpCacheRunner();
	}
	
	private void startHeartTimer(){
		if(heartTimer!=null){
			heartTimer.cancel();
			heartTimer=null;
		}
		heartTimer=new Timer();
		heartTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// While the session is not alive the tick does nothing, and the miss counter does
				// not advance.
				if(sessionManager.isAlive()){
					if(missHeartCount<MAX_MISS_HEART){
						if(heartFlag==0){
							answerIpcHeart();//心跳打一个，来一个才会进来
						}
						heartFlag=0;
						missHeartCount++;
					}else{//长时间没有收到应答心跳
						// cancel stops this task; close then cancels the whole timer.
						cancel();
						if(onUdpChannelListener!=null){
							onUdpChannelListener.onDisconnect(51, "long time hasn`t receive ipcHeart");
						}
						close();
					}
				}
			}
		}, heartPeriod, heartPeriod);// 启动心跳延迟定时器
		heartTimerStart=true;
	}
	
	public void setOnUdpChannelListener(OnUdpChannelListener onUdpChannelListener) {
		this.onUdpChannelListener = onUdpChannelListener;
	}
	public void setOnP2pReceiveListener(OnP2pReceiveListener onP2pReceiveListener) {
		this.onP2pReceiveListener = onP2pReceiveListener;
	}

	/**
	 * 发送message到远端;
	 * @param date
	 * @throws UtilityException 
	 * @throws SocketException 
	 * */
	public void send(byte[] date) throws SocketException, UtilityException{
		// Throws before sending when no packet has come from the IPC since prepare or close, or
		// when the data is null or empty. Every packet goes to ipcSocketAddress.
		if(!isConnected()){
			throw new UtilityException("udp channel is close!");
		}
		if(date==null||date.length<=0){
			throw new UtilityException("date can`t be null or empty!");
		}
		DatagramPacket sendPacket=new DatagramPacket(date, 0, date.length, ipcSocketAddress);
		datagramSocket.mSend(sendPacket);
	}
	
	public boolean isConnected(){
		return connected==CONN_STATUS_ON;
	}
	
	private synchronized void answerIpcHeart(){
		if(heartPacket!=null){
			datagramSocket.mSend(heartPacket);//心跳应答
			SessionManager.molog.i(TAG,"[cross] heartbeat APP!");
			heartFlag=1;
		}
	}
	
	
	
	private byte[] receiveDate=null;
	private String receiveValue="";
	@Override
	public void onPacketReceive(DatagramPacket receivePacket) {
		// Packets from any other source are dropped without changing the connection state or the
		// miss counter.
		if(receivePacket==null||ipcSocketAddress==null
				||!ipcSocketAddress.equals(receivePacket.getSocketAddress())){
			return;
		}
		if(connected!=CONN_STATUS_ON){
			connected=CONN_STATUS_ON;
		}
		missHeartCount=0;//重置心跳数
		receiveDate=receivePacket.getData();
		// Only the first 80 bytes, or fewer for a short packet, are decoded and trimmed to look
		// for the heartbeat marker, so the marker must sit near the start of the payload.
		int headLength=Math.min(80, receivePacket.getLength());
		receiveValue =new String(receiveDate, receivePacket.getOffset(), headLength).trim();
		if(receiveValue.contains("type:P2pHeartbeat")){
			_doHeart();
		}else{
			_doOtherDate(receivePacket);
		}
	}
	private void _doHeart(){
		//收到IPC心跳，本周期尚未应答时回应
		SessionManager.molog.i(TAG,"[cross] heartbeat IPC!");
		if(heartFlag==0){
			answerIpcHeart();
		}
	}
	/**
	 * Non-heartbeat packets are queued only while the session is alive; a failed put is ignored.
	 */
	private void _doOtherDate(DatagramPacket receivePacket){
		if(receivePacket!=null&&sessionManager.isAlive()){
			try {
				udpPacketQueue.put(receivePacket);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Takes each queued packet, copies exactly the received bytes from offset to offset+length,
	 * and passes them to onP2pReceiveListener; with no listener set, the packet is dropped. take
	 * blocks, so isAlive is checked only between packets, and an interrupt from shutdownNow ends
	 * the loop.
	 */
	private class UdpCacheRunable implements Runnable{
		private DatagramPacket receivePacket;
		public void run() {
			while(sessionManager.isAlive()){
				try {
					receivePacket=udpPacketQueue.take();
					int actualLength=receivePacket.getLength();
					if(actualLength>0){
						int offset=receivePacket.getOffset();
						byte[] date=Arrays.copyOfRange(receivePacket.getData(), offset, offset+actualLength);
						if(onP2pReceiveListener!=null){
							onP2pReceiveListener.onP2pReceive(date);
							receivePacket=null;
						}
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				} catch (Exception e) {
				}
			}
		}
		
	}


}
