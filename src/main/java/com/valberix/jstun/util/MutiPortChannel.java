/*
 * Runs a UDP hole-punching attempt toward a peer. It binds many local non-blocking datagram
 * channels and sends the same connect-request payload from each of them to every port in a
 * collected list at one public IP. A ReceiveListener thread selects on all channels. The first
 * packet that matches the session records the receiving local port and the sender address, then
 * clears mutilPortStart to end the loop. The listener then closes every channel, reopens a socket
 * on that port, and either reports success or first answers with a response. A WaitReSender timer
 * drives resends and the timeout; init must run before the listener, ports or resender are
 * started.
 */
package com.valberix.jstun.util;

import com.valberix.jstun.ibase.IP2pHelper;
import com.valberix.jstun.minterface.OnBeatHoleListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.p2pconnect.udp.UdpHelper;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MutiPortChannel {
	private static final String TAG = "MutiPortChannel:";
	private static final int SELECTOR_STATE_SELECT = 0;
	private static final int SELECTOR_STATE_ADD = 1;
	/**
	 * Gates the listener loop: while it is SELECTOR_STATE_ADD the loop skips select(), so
	 * addAppPortNum can register channels without the listener blocking inside select().
	 */
	private int selectorState = SELECTOR_STATE_ADD;
	private String ipcPublicIP = "";
	private List<Integer> ipcPortList = null;
	private SessionManager sessionManager = null;
	private IP2pHelper p2pHelper = null;
	private Selector receiveSelector = null;
	private DatagramChannel detectChannel = null;
	private List<DatagramChannel> channelList = null;
	private boolean mutilPortStart = false;
	private boolean beatHoleSuccess = false;
	/**
	 * When set, each send round ends by asking the p2p helper for a second request.
	 */
	private boolean needP2pRequest2 = false;
	/**
	 * Next local port to try binding; set one past the detection port by addDetectionPort and
	 * advanced by bind on each success.
	 */
	private int nextPort = 1234;
	private SocketAddress ipcLocalAddress = null;
	/**
	 * Socket reopened on the matched local port after the listener loop, then handed to the
	 * success callback or used to send the response.
	 */
	private MDatagramSocket appHoleSocket = null;
	private SocketAddress ipcHoleAddress = null;
	private ByteBuffer udpConnectReqBuffer = null;
	private OnBeatHoleListener onBeatHoleListener = null;
	private ByteBuffer receiveBuffer = null;
	private WaitReSender waitReSender = null;
	private UdpHelper sendUdpResponseHelper = null;

	public MutiPortChannel(SessionManager sessionManager, IP2pHelper p2pHelper) {
		this.sessionManager = sessionManager;
		this.p2pHelper = p2pHelper;
		ipcPortList = new ArrayList<Integer>();
		channelList = new ArrayList<DatagramChannel>();
	}

	/**
	 * Resets the per-attempt flags and rebuilds the payload from the session's current
	 * UdpConnectReq, so every attempt sends the session's latest request.
	 */
	private void dateInit() {
		mutilPortStart = false;
		beatHoleSuccess = false;
		needP2pRequest2 = false;
		appHolePort = 0;
		nextStep = 0;
		ipcLocalAddress = null;
		String udpConnectReqXml = Utility.getXml(sessionManager.getUdpConnectReq());
		udpConnectReqBuffer = ByteBuffer.wrap(udpConnectReqXml.getBytes());
	}

	public void init() {
		try {
			dateInit();
			if (ipcPortList == null) {
				ipcPortList = new ArrayList<Integer>();
			} else
				ipcPortList.clear();

			if (channelList == null) {
				channelList = new ArrayList<DatagramChannel>();
			} else
				channelList.clear();

			// A fresh selector is opened on every init because closeSelector closes the previous
			// one, and a closed Selector cannot be reopened.
			receiveSelector = Selector.open();
			if (receiveBuffer == null) {
				receiveBuffer = ByteBuffer.allocate(2048);
			} else
				receiveBuffer.clear();

			if (waitReSender == null) {
				waitReSender = new WaitReSender();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (onBeatHoleListener != null) {
				onBeatHoleListener.beatHoleFailure(1201, e.getMessage());
			}
		}
	}

	public void stratListener() {
		// Prevents a second listener thread and requires that init has opened the selector.
		if (!mutilPortStart && receiveSelector.isOpen()) {
			mutilPortStart = true;
			// The state is set to SELECT before the thread starts so that its loop actually calls
			// select().
			selectorState = SELECTOR_STATE_SELECT;
			new Thread(new ReceiveListener()).start();
		}
	}

	public void startReSender() {
		if (receiveSelector.isOpen() && waitReSender != null) {
			waitReSender.startReSendTimer();
		}
	}

	/**
	 * Closes the selector and channels, stops the resend timer and any running response helper,
	 * then empties both lists; a new attempt needs init again.
	 */
	public void stop() {
		closeSelector();
		if (waitReSender != null) {
			waitReSender.mStop();
		}
		if (sendUdpResponseHelper != null) {
			sendUdpResponseHelper.stop();
		}

		if (ipcPortList != null) {
			ipcPortList.clear();
		}
		if (channelList != null) {
			channelList.clear();
		}
	}

	/**
	 * Synchronized because it is reached from the listener thread and, through stop(), from timer
	 * and caller threads; clearing mutilPortStart first makes isContinue false, so send and
	 * receive loops exit.
	 */
	private synchronized void closeSelector() {
		mutilPortStart = false;
		if (receiveSelector != null && receiveSelector.isOpen()) {
			try {

				receiveSelector.close();

				// Closing a selector cancels its keys but leaves the channels open, so each
				// channel is closed here to release its port.
				Iterator<DatagramChannel> iterator = channelList.iterator();

				DatagramChannel channel = null;
				while (iterator.hasNext()) {
					channel = iterator.next();
					channel.close();
					iterator.remove();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setOnBeatHoleListener(OnBeatHoleListener onBeatHoleListener) {
		this.onBeatHoleListener = onBeatHoleListener;
	}

	public void setNeedP2pRequest2(boolean needP2pRequest2) {
		this.needP2pRequest2 = needP2pRequest2;
	}

	public synchronized void addIpcPort(int port) {
		// Ports outside 1..65535 are ignored; duplicates are kept and get probed twice per round.
		if (ipcPortList != null && port > 0 && port < 65536) {
			ipcPortList.add(Integer.valueOf(port));
		}
	}

	public void setIpcPublicIP(String ipcPublicIP) {
		this.ipcPublicIP = ipcPublicIP;

	}

	public boolean isBeatHoleSuccess() {
		return beatHoleSuccess;
	}

	private void addChannel(DatagramChannel channel) {
		if (!channelList.contains(channel)) {
			channelList.add(channel);
		}
	}

	public void addDetectionPort() {
		try {
			// The detection channel binds exactly this port, without bind's retry loop; any
			// failure is only printed, and nextPort then keeps its previous value.
			int detectionPort = sessionManager.getAppRouterInfo().getLocalPort();

			detectChannel = DatagramChannel.open();
			detectChannel.configureBlocking(false);
			detectChannel.socket().bind(new InetSocketAddress(detectionPort));
			detectChannel.register(receiveSelector, SelectionKey.OP_READ);

			addChannel(detectChannel);

			SessionManager.molog.m(TAG, "start listenning port: " + detectionPort);
			// For example, detection port 5000 makes the next addPort start at 5001.
			nextPort = detectionPort + 1;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void setIpcLocalAddress(SocketAddress ipcLocalAddress) {
		this.ipcLocalAddress = ipcLocalAddress;
	}

	public void addAppPortNum(int num) {
		// Does nothing for a non-positive count or before init has opened the selector.
		if (num <= 0 || receiveSelector == null || !receiveSelector.isOpen())
			return;
		selectorState = SELECTOR_STATE_ADD;
		// register() blocks while another thread is inside select() on the same selector, so
		// wakeup forces select to return; with state ADD the loop then spins without selecting
		// until the state returns to SELECT below.
		receiveSelector.wakeup();
		// 开始添加端口到通道列表
		for (int i = 0; i < num; i++) {
			// Each call passes the current nextPort, which bind advances after a successful bind.
			addPort(nextPort);
		}
		selectorState = SELECTOR_STATE_SELECT;
	}

	private void addPort(int port) {
		try {
			DatagramChannel channel = DatagramChannel.open();
			DatagramSocket sockret = channel.socket();
			channel.configureBlocking(false);
			if (bind(sockret, port)) {// 绑定端口
				SessionManager.molog.m(TAG, "注册通道开始--------");
				channel.register(receiveSelector, SelectionKey.OP_READ);
				SessionManager.molog.m(TAG, "注册通道完毕--------");
				addChannel(channel);
				SessionManager.molog.m(TAG, "start listenning port: " + port);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries up to 10 consecutive ports from port, wrapping any value outside 1024..65535 to 1024.
	 * For example, if 5001 and 5002 are taken, it binds 5003 and returns true. It returns false
	 * after ten failures.
	 */
	private boolean bind(DatagramSocket sockret, int port) {
		boolean binded = false;
		int times = 0;
		while (times < 10) {
			times++;
			if (port < 1024 || port > 65535)
				port = 1024;
			try {
				sockret.bind(new InetSocketAddress(port));
				binded = true;
				nextPort++;
				break;
			} catch (BindException ex) {
				port++;
			} catch (Exception ex) {
				port++;
			}
		}
		return binded;
	}

	/**
	 * One send round: from every bound channel to every IPC port at the public IP. It pauses 20 ms
	 * after every 20 packets to pace the burst; for example, 3 channels and 10 ports give 30
	 * packets with one pause. It then sends one packet to the IPC local address from the detection
	 * channel. isContinue is rechecked at each step, so a match on the listener thread cuts the
	 * burst short.
	 */
	private void mSend() {
		if (isContinue()) {
			int sendCount = 0;
			Iterator<DatagramChannel> iterator = channelList.iterator();
			DatagramChannel datagramChannel = null;
			while (isContinue() && iterator.hasNext()) {
				datagramChannel = iterator.next();
				int port = 0;
				for (i = 0; i < ipcPortList.size() && isContinue(); i++) {
					port = ipcPortList.get(i).intValue();
					if (sendCount >= 20) {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						sendCount = 0;
					}
					if (isContinue()) {
						send(datagramChannel, ipcPublicIP, port);
						sendCount++;
					}
				}
			}
			SessionManager.molog.i(TAG, "sned udpConnectReq ");
			// 向ipc的本地端口发包
			if (isContinue() && ipcLocalAddress != null) {
				send(detectChannel, ipcLocalAddress);
			}

			if (isContinue() && needP2pRequest2) {
				p2pHelper.sendP2pRequest2();
			}
		}
	}

	private void send(DatagramChannel datagramChannel, String ip, int port) {
		// Reset first so that a failed construction never reuses the previous target.
		tempAddress = null;
		try {
			tempAddress = new InetSocketAddress(ip, port);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		send(datagramChannel, tempAddress);
	}

	/**
	 * Skipped silently once the attempt has ended or the channel has been closed.
	 */
	private void send(DatagramChannel datagramChannel, SocketAddress address) {
		if (isContinue() && udpConnectReqBuffer != null && datagramChannel.isOpen()) {
			try {
				datagramChannel.send(udpConnectReqBuffer, address);
				// send consumes the buffer's remaining bytes; clear restores position 0 and the
				// full wrapped length, so the same request can be sent again.
				udpConnectReqBuffer.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each key is removed before it is handled because the selector never empties its selected set
	 * itself; an I/O error on one key is printed and the remaining keys still run.
	 */
	private void iteratChannel() {
		Iterator<SelectionKey> iterator = receiveSelector.selectedKeys().iterator();
		SelectionKey key = null;
		while (isContinue() && iterator.hasNext()) {
			try {
				key = iterator.next();
				iterator.remove();
				if (key != null && key.isReadable()) {
					receive(key);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	int i = 0;

	private SocketAddress tempAddress = null;
	/**
	 * Local port of the channel that received the matching packet, which the listener binds again
	 * after its loop.
	 */
	private int appHolePort = 0;
	/**
	 * 0 means nothing matched, 1 a response or heartbeat for this session, 2 a packet starting
	 * with '$' or 'G', and 3 the peer's own request for this session.
	 */
	private int nextStep = 0;

	private void receive(SelectionKey key) throws IOException {
		receiveBuffer.clear();
		DatagramChannel datagramChannel = (DatagramChannel) key.channel();
		// A non-blocking receive returns null when no datagram is waiting, so the key is ignored.
		ipcHoleAddress = datagramChannel.receive(receiveBuffer);
		if (ipcHoleAddress == null) {
			receiveBuffer.clear();
			return;
		}
		DatagramSocket appSocket = datagramChannel.socket();
		appHolePort = appSocket.getLocalPort();
		byte[] receiveData = receiveBuffer.array();
		if (receiveData[0] == '$' || receiveData[0] == 'G') {// 收到打洞成功包
			// 收到ipc其他端口的打洞包
			mutilPortStart = false;
			nextStep = 2;
		} else {
			// trim drops characters at or below space, including the NUL padding of the 2048-byte
			// buffer; matching is by substring and requires the session ID, e.g. text with
			// UdpConnectResp and this session's ID gives nextStep 1.
			String value = new String(receiveData).trim();
			if ((value.contains("UdpConnectResp") || value.contains("P2pHeartbeat"))
					&& value.contains(sessionManager.getSessionID() + "")) {
				// 收到打洞回应，即两端都已经打洞成功
				mutilPortStart = false;
				SessionManager.molog.i(TAG, "listenning port " + appSocket.getLocalPort() + " receive: -----------------\n" + ipcHoleAddress
						+ "\n" + value.trim());
				nextStep = 1;
			} else if (value.contains("UdpConnectReq") && value.contains(sessionManager.getSessionID() + "")) {
				// 发送响应
				mutilPortStart = false;
				SessionManager.molog.i(TAG, "listenning port " + appSocket.getLocalPort() + " receive: -----------------\n" + ipcHoleAddress
						+ "\n" + value.trim());
				nextStep = 3;
			}
		}
		// Closing the matched channel frees its local port so the listener can bind an
		// MDatagramSocket on it; the cleared mutilPortStart ends the listener and send loops.
		if (nextStep > 0) {
			// 关闭此端口的监听
			appSocket.close();
			datagramChannel.close();
			try {// 加延时
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 向ipc的某个端口发送UDPResponse
	 * 
	 * @throws SocketException
	 */
	private void sendUdpResponse() throws SocketException {
		// Needs the socket reopened by the listener and the sender address from receive. The
		// helper's check succeeds on a response or heartbeat for this session, or a packet
		// starting with 'G' or '$'. It then records success, stops everything and reports the
		// socket and address.
		if (appHoleSocket == null || ipcHoleAddress == null)
			return;
		final String p2pResponseXml = Utility.getXml(sessionManager.getUdpConnectResp());
		final int sendPort = appHoleSocket.getLocalPort();
		sendUdpResponseHelper = new UdpHelper(p2pResponseXml.getBytes(), appHoleSocket, ipcHoleAddress, 30000) {

			@Override
			public boolean validOnPacketReceived(DatagramPacket receivePacket) {
				byte[] receiveData = receivePacket.getData();
				String value = new String(receiveData).trim();
				boolean isValid = false;
				if (Utility.isNotEmpty(value)) {
					if ((value.contains("UdpConnectResp") || value.contains("P2pHeartbeat"))
							&& value.contains(sessionManager.getSessionID() + "")) {
						// 打洞成功
						beatHoleSuccess = true;
						SessionManager.molog.i(TAG, sendPort + " sendUdpResponse receive : \n" + value);
						// stop() here also stops this same helper through sendUdpResponseHelper.
						stop();
						if (onBeatHoleListener != null) {
							onBeatHoleListener.beatHoleSuccess(appHoleSocket, ipcHoleAddress);
						}
						isValid = true;
					} else if (receiveData[0] == 'G' || receiveData[0] == '$') {
						beatHoleSuccess = true;
						stop();
						if (onBeatHoleListener != null) {
							onBeatHoleListener.beatHoleSuccess(appHoleSocket, ipcHoleAddress);
						}
						isValid = true;
					}

				}
				return isValid;
			}

			@Override
			public void onPacketBlock() {
				if (onBeatHoleListener != null) {
					onBeatHoleListener.beatHoleFailure(1203, "beathole sendUdpResponse block");
				}
				stop();
				appHoleSocket.close();
			}
		};
		sendUdpResponseHelper.start();
		SessionManager.molog.i(TAG, sendPort + " sendUdpResponse to ipc :" + ipcHoleAddress.toString());
	}

	/**
	 * Gate for every loop and send: true only while started, with the selector open, the session
	 * alive and no success recorded.
	 */
	private boolean isContinue() {
		return mutilPortStart && receiveSelector.isOpen() && sessionManager.isAlive() && !beatHoleSuccess;
	}

	/**
	 * The task runs at once and then every 3000 ms. Its first 5 runs each do a full mSend round.
	 * Later runs count idle periods until waitTimes*3000 exceeds 30000, which is waitTimes 11, the
	 * 16th run, about 45 s after start. It then reports 1202 and stops.
	 */
	private class WaitReSender {
		private static final int MAX_TIMES = 5;
		private static final int WAITTIME = 30000;
		private Timer repeatTimer = null;
		private int reSendTimes = 0;
		private int waitTimes = 0;
		private int period = 3000;

		public void startReSendTimer() {
			reSendTimes = 0;
			waitTimes = 0;
			// Cancels any earlier timer so a restart never leaves two schedules running.
			if (repeatTimer != null) {
				repeatTimer.cancel();
				repeatTimer = null;
			}
			repeatTimer = new Timer();
			repeatTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					System.out.println("startReSendTimer run");
					if (isContinue()) {
						if (reSendTimes < MAX_TIMES) {
							reSendTimes++;
							SessionManager.molog.i(TAG, "开始重传......" + reSendTimes);
							mSend();
						} else {
							// 重传次数超过五次，启动超时计时
							if (waitTimes == 0) {
								SessionManager.molog.i(TAG, "开始超时计时......");
							}
							waitTimes++;
							if (waitTimes * period > WAITTIME) {
								SessionManager.molog.i(TAG, "停止超时计时......");
								if (onBeatHoleListener != null) {
									onBeatHoleListener.beatHoleFailure(1202, "beathole time out");
								}
								this.cancel();
								stop();
							}
						}
					} else {
						// Once isContinue is false, from a success, a stop or the session ending,
						// the task cancels itself without reporting anything.
						this.cancel();
					}
				}
			}, 0, period);
		}

		public void mStop() {
			// Also clears mutilPortStart so isContinue fails and pending loops exit.
			mutilPortStart = false;
			stopRepeatTimer();
		}

		/**
		 * Cancels only the timer and leaves mutilPortStart alone; the listener uses this after a
		 * peer request so resends stop while the response helper runs.
		 */
		public void stopRepeatTimer() {
			if (repeatTimer != null) {
				repeatTimer.cancel();
				repeatTimer = null;
				System.out.println("停止重传......");
			}
		}

	}

	private class ReceiveListener implements Runnable {

		@Override
		public void run() {
			try {
				int selectNum = -1;
				// The loop ends when receive or stop clears mutilPortStart, a success is recorded
				// or the session ends; select() returns early when the selector is woken.
				while (isContinue()) {
					if (selectorState == SELECTOR_STATE_SELECT) {
						SessionManager.molog.m(TAG, "ReceiveListener监听中--------------");
						selectNum = receiveSelector.select();
						if (selectNum > 0) {
							SessionManager.molog.m(TAG, "ReceiveListener有新的数据--------------");
							iteratChannel();
						}
					}

				}
				// 关闭所有通道
				closeSelector();
				// 如果没有打洞成功但是已经受到了某个端口的打洞应答，就使用此端口。
				System.out.println("nextStep: " + nextStep);
				// If a packet matched, a socket is bound again on the same local port so the
				// mapping the peer reached is reused; steps 1 and 2 report success at once, and
				// step 3 answers the peer's request first.
				if (nextStep > 0 && appHolePort > 0) {
					try {
						appHoleSocket = new MDatagramSocket(new InetSocketAddress(appHolePort));
						if (nextStep == 1 || nextStep == 2) {// 打洞成功
							// stop runs before the callback so the timer and selector are shut
							// down before the socket is handed off.
							stop();
							if (onBeatHoleListener != null) {
								onBeatHoleListener.beatHoleSuccess(appHoleSocket, ipcHoleAddress);
							}
						} else if (nextStep == 3) {// 未打洞成功，但收到发送过来的打洞包
							sendUdpResponse();
							if (waitReSender != null) {
								waitReSender.stopRepeatTimer();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					SessionManager.molog.i(TAG, "[cross] nextStep:" + nextStep + " appHolePort:" + appHolePort);
				}
				System.out.println("ReceiveListener stop");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
