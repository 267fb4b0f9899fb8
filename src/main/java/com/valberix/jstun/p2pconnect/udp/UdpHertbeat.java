/*
 * Sends a fixed heartbeat packet to one address every 10 seconds and stops once three have been
 * sent with nothing received in between. beat builds the packet, starts the socket, registers this
 * object as a receive listener and starts the timer. Each received packet resets the loss counter.
 * stop notifies the listener and detaches from the socket and the timer.
 */
package com.valberix.jstun.p2pconnect.udp;

import com.valberix.jstun.minterface.OnHertbeatListener;
import com.valberix.jstun.util.MDatagramSocket;
import com.valberix.jstun.util.Utility;

import java.net.DatagramPacket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

public class UdpHertbeat implements MDatagramSocket.OnPacketReceiveListener {
	private MDatagramSocket mSocket = null;
	private SocketAddress mAddress = null;
	private byte[] hertDate = null;// 保存不去修改
	private DatagramPacket hertPacket = null;// 发送心跳包
	private long hertPeriod = 10000l;
	private Timer hertBeatTimer = null;
	private long hertLoseCount = 0l;// 心跳丢失次数,心跳丢失3次，认定udp通道损坏,回调链接损坏事件
	private OnHertbeatListener onHertbeatListener = null;
	private String des="";
	private boolean beating=false;

	public UdpHertbeat(MDatagramSocket mSocket, SocketAddress mAddress,
			byte[] hertDate,String des) {
		super();
		this.mSocket = mSocket;
		this.mAddress = mAddress;
		this.hertDate = hertDate;
		this.des=des;
	}

	/**
	 * Must run before any tick, because the timer sends the hertPacket built here; calling it
	 * again replaces the timer and resets the counter.
	 */
	public void beat() throws SocketException {
		hertPacket = new DatagramPacket(hertDate, hertDate.length, mAddress);
		mSocket.start();
		mSocket.addPacketReceiveListener(this);// 接收
		hertLoseCount = 0l;
		startTimer();
		beating=true;
	}

	/**
	 * Does not close the socket; it removes this listener and cancels the timer, and it calls
	 * hertbeatStop on every call, even when already stopped.
	 */
	public void stop() {
		System.out.println(des+" hertbeat stop");
		if (onHertbeatListener != null) {
			onHertbeatListener.hertbeatStop();
		}
		mSocket.removePacketReceiveListener(this); // 销毁接听
		if (hertBeatTimer != null) {
			hertBeatTimer.cancel();
			hertBeatTimer = null;
		}
		beating=false;
	}
	
	public OnHertbeatListener getOnHertbeatListener() {
		return onHertbeatListener;
	}
	public void setOnHertbeatListener(OnHertbeatListener onHertbeatListener) {
		this.onHertbeatListener = onHertbeatListener;
	}

	private void startTimer() {
		if (hertBeatTimer != null) {
			hertBeatTimer.cancel();
			hertBeatTimer = null;
		}
		hertBeatTimer = new Timer();
		hertBeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Example with no replies: the ticks at 10, 20 and 30 seconds send and raise the
				// count to 3, and the tick at 40 seconds calls stop.
				if (hertLoseCount < 3) {
					hertLoseCount++;
					mSocket.mSend(hertPacket);// 重复发送心跳包
					System.out.println(des+" hertbeat alive...");
				} else {
					stop();
				}

			}
		}, hertPeriod, hertPeriod);// 启动心跳延迟定时器
	}

	/**
	 * Any non-empty packet handed to this listener resets the count; the sender is not compared
	 * with mAddress.
	 */
	public void onPacketReceive(DatagramPacket receivePacket) {
		String value = new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength());
		if (Utility.isNotEmpty(value)) {// 如果收到心跳数据，那么设置丢失次数为0
			this.hertLoseCount = 0;
		}
	}

	public boolean isBeating() {
		return beating;
	}
	

}
