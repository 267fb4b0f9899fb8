/*
 * Base class for a request that is resent until a valid reply arrives, the send limit is reached
 * or a timeout fires. The constructor builds the packet and registers this object on the socket.
 * start runs one timer that sends at once and then every 1000 ms, and a second timer that fires
 * once after waitTime. Each received packet goes to the subclass's validOnPacketReceived, and true
 * stops both timers; reaching the timeout first calls onPacketBlock instead.
 */
package com.valberix.jstun.p2pconnect.udp;

import com.valberix.jstun.util.MDatagramSocket;

import java.net.DatagramPacket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

public abstract class UdpHelper implements MDatagramSocket.OnPacketReceiveListener {
	private static final int PERIOD=1000;//延迟发送包的时间
	private static final int MAX_TIME=20000;//超时时间为二十秒
	private static final int SEND_MAX_COUNT=9;//发送的最大次数
	private boolean isStop=true;
	private boolean hasReceived=false;//是否已收到有效回包
	private int waitTime=MAX_TIME;//超时时间
	private MDatagramSocket datagramSocket=null;//MDatagramSocket
	private DatagramPacket sendDatagramPacket=null;
	private byte[] sendData=null;//发送数据
	private SocketAddress address=null;//发送地址
	
	private Timer repeatTimer=null;
	/**
	 * Starts at 1 and rises after each send, so with SEND_MAX_COUNT 9 at most nine packets go out,
	 * at 0, 1 … 8 seconds after start. After that the repeat timer keeps ticking without sending
	 * until stop.
	 */
	private int count=1;
	
	private Timer timeUpTimer=null;
	private boolean timeUp=false;
	
	/**
	 * 自定义发送的DatagramPacket
	 * @param sendData
	 * @param datagramSocket
	 * @param address
	 */
	public UdpHelper(byte[] sendData,MDatagramSocket datagramSocket,SocketAddress address) {
		super();
		this.datagramSocket = datagramSocket;
		this.sendData = sendData;
		this.address = address;
		init();
	}
	/**
	 * 自定义发包
	 * @param sendData
	 * @param datagramSocket
	 * @param address
	 * @param waitTime 最长等待时间（单位：ms）
	 */
	public UdpHelper(byte[] sendData,MDatagramSocket datagramSocket,SocketAddress address,int waitTime) {
		super();
		this.datagramSocket = datagramSocket;
		this.sendData = sendData;
		this.address = address;
		this.waitTime=waitTime;
		init();
	}
	/**
	 * 初始化
	 */
	private void init(){
		// A null sendData makes this throw, which is only printed, and start then refuses to run.
		// The listener is registered here, before start, so replies can reach
		// validOnPacketReceived even before the first send.
		try {
			sendDatagramPacket=new DatagramPacket(sendData,sendData.length,address);
		} catch (Exception e) {
			e.printStackTrace();
		}
		datagramSocket.start();
		datagramSocket.addPacketReceiveListener(this);
	}
	/**
	 * 开始
	 */
	public void start() {
		// Runs only while stopped and with data and an address set; count, hasReceived and timeUp
		// are not reset here.
		if(isStop&&sendData!=null&&address!=null){
			isStop=false;
			startRepeatTimer();
			startTimeUpTimer();
		}
	}
	
	private void startRepeatTimer(){
		if(repeatTimer!=null){
			repeatTimer.cancel();
			repeatTimer=null;
		}
		repeatTimer=new Timer();
		repeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(isContinueSend()){
					datagramSocket.mSend(sendDatagramPacket);//发送
					count++;//增加计数
				}
			}
		}, 0, PERIOD);
	}
	
	private void startTimeUpTimer(){
		if(timeUpTimer!=null){
			timeUpTimer.cancel();
			timeUpTimer=null;
		}
		timeUpTimer=new Timer();
		timeUpTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// timeUp is set even if a reply already arrived. onPacketBlock runs only when no
				// valid reply came and stop had not been called.
				timeUp=true;
				if(!hasReceived&&!isStop){
					cancel();
					stop();
					onPacketBlock();
				}
			}
		}, waitTime);
	}
	/**
	 * 关闭
	 */
	public void stop() {
		// Only the first call after start cancels the timers and removes the listener; later calls
		// do nothing.
		if(!isStop){
			isStop=true;
			if(repeatTimer!=null){
				repeatTimer.cancel();
				repeatTimer=null;
			}
			if(timeUpTimer!=null){
				timeUpTimer.cancel();
				timeUpTimer=null;
			}
			datagramSocket.removePacketReceiveListener(this);
		}
	}
	
	/**
	 * 判断是否继续发送数据
	 * @return
	 */
	private boolean isContinueSend() {
		return !isStop && !hasReceived && count<=SEND_MAX_COUNT && !timeUp;
	}
	@Override
	public void onPacketReceive(DatagramPacket receivePacket) {
		if(validOnPacketReceived(receivePacket)){
			hasReceived=true;
			stop();
		}
	}
	/**
	 * 该方法返回值代表是否通过某规则验证，继而就是否通过该方法来给hasReceived赋值（即赋值为true，就不允许继续发包）。
	 * @param receivePacket
	 * @return 返回值true就不再继续发包。
	 */
	public abstract boolean validOnPacketReceived(DatagramPacket receivePacket);
	/**
	 * 超时
	 */
	public abstract void onPacketBlock();
	
}
