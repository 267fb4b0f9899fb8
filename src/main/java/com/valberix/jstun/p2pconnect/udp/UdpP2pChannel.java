/*
 * Runs one UDP hole-punching attempt as a small state machine on a pooled worker thread. start()
 * picks a random cross tag and resets the timer, then startCross() starts the session and submits
 * CrossMonitor. The monitor runs the step held in nextStep and then waits on a condition until a
 * callback (TCP prepare, NAT detection or beat-hole result) sets a new step and signals it.
 * Detection and TCP prepare must both report 0 before the beathole step, while a -1 from either, a
 * beat failure or stopCross() sets the exit step. After a successful beat the monitor gives the
 * punched socket and peer address to UdpChannelMonitor, which carries send() traffic and whose
 * onDisconnect callback ends the cross as a failure.
 */
package com.valberix.jstun.p2pconnect.udp;

import com.valberix.jstun.bean.RouterInfo;
import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.detection.service.NatDetectionHelper;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMChannel;
import com.valberix.jstun.ibase.IP2pHelper;
import com.valberix.jstun.minterface.OnBeatHoleListener;
import com.valberix.jstun.minterface.OnDetectionFinished;
import com.valberix.jstun.minterface.OnP2pPrepareStatusListener;
import com.valberix.jstun.minterface.OnP2pReceiveListener;
import com.valberix.jstun.minterface.OnUdpChannelListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.MDatagramSocket;

import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class UdpP2pChannel extends IMChannel implements OnP2pPrepareStatusListener, 
		OnDetectionFinished, OnBeatHoleListener, OnUdpChannelListener {
	
	/**
	 * CrossMonitor loops only while nextStep is greater than 0, so both EXIT (-1) and BEAT_SUCCESS
	 * (0) end its loop, and only 0 starts the data channel.
	 */
	private static final int CROSS_STEP_EXIT = -1;
	private static final int CROSS_STEP_BEAT_SUCCESS = 0;
	private static final int CROSS_STEP_DETECT_ANDTCP = 1;
	private static final int CROSS_STEP_BEATHOLE = 2;
	
	private static final String TAG = "UdpP2pChannel:";
	
	/**
	 * Starts at 0, so a monitor would not loop until startCrossService sets DETECT_ANDTCP.
	 */
	private int nextStep = CROSS_STEP_BEAT_SUCCESS;
	/**
	 * open gates both start() and startCross(); crossAlive is set by start() and cleared by
	 * stop().
	 */
	private boolean open = false;
	private boolean crossAlive = false;
	
	/**
	 * doNextStep sets these to 1, the prepare and detection callbacks set them to 0 or -1, and
	 * checkDetectAndTcp reads them to choose the next step.
	 */
	private int tcpPrepareStatus = 2;//0 ok,1 doing,2 null,-1 error
	private int detectionStatus = 2;//0 ok,1 doing,2 null,-1 error
	
	private IP2pHelper p2pHelper = null;
	private SessionManager sessionManager = null;
	private NatDetectionHelper natDetectionHelper = null;
	private UdpBeathole udpBeathole = null;
	private UdpChannelMonitor udpChannelMonitor = null;
	
	private MDatagramSocket appHoleSocket = null;
	private SocketAddress ipcHoleAddress = null;
	
	private ExecutorService service = null;
	private CrossMonitor crossMonitor = null;
	
	/**
	 * Reset to 0 by start() and raised by one on each startCross() call, so direct retries through
	 * startCross() keep counting.
	 */
	private int attemptCount = 0;
	private long startCrossTime = 0;
	/**
	 * 打洞信息
	 */
	public NatCrossMessage natCrossMessage = null;
	private DecimalFormat df = new DecimalFormat("0.00");
	
	private CrossCallback crossCallback = null;
	
	/**
	 * UdpP2pChannel
	 * @param _p2pHelper
	 * @param sessionManager
	 * @param natDetectionHelper
	 */
	public UdpP2pChannel(IP2pHelper _p2pHelper, SessionManager sessionManager, NatDetectionHelper natDetectionHelper) {
		super("p2p");
		this.p2pHelper = _p2pHelper;
		this.sessionManager = sessionManager;
		this.natDetectionHelper = natDetectionHelper;
		this.natCrossMessage = new NatCrossMessage();
		udpChannelMonitor = new UdpChannelMonitor();
		udpChannelMonitor.setOnUdpChannelListener(this);
	}
	
	public void start() {
		if(open) {
			crossAlive = true;
			if(!sessionManager.isAlive()) {
				attemptCount = 0;
				//初始化参数
				createCrossTag();
				//打洞计时清零
				startTime();
				//开始打洞
				startCross();
			} else {
				SessionManager.molog.i(TAG, "[cross] has already start.");
			}
		}
	}

	public void stop() {
		if(crossAlive) {
			crossAlive = false;
			SessionManager.molog.i(TAG, "[cross] P2P channel close!");
		}
		stopCross();
	}
	
	public void startTime() {
		startCrossTime = System.currentTimeMillis();
	}
	
	public void createCrossTag() {
		// nextInt(99900000) yields 0 to 99,899,999, so the tag lies between 100,000 and
		// 99,999,999.
		int tag = 100000 + new Random().nextInt(100000*999);
		natCrossMessage.setCrossTag(tag);
	}
	
	public void updateNetInfo() {
		natCrossMessage.setNetInfo(NatDetectionHelper.netInfo.getNetTypeStr());
	}
	
	public void startCross() {
		if(open && crossAlive) {
			if(!sessionManager.isAlive()) {
				try {
					attemptCount += 1;
					SessionManager.molog.i(TAG, "[cross] P2P channel start ["+attemptCount+"].");
					// The session ID is read only after start(), so the message carries the ID of
					// the session just started.
					sessionManager.start();
					natCrossMessage.setCurrentAttempt(attemptCount);
					natCrossMessage.setSessionID(sessionManager.getSessionID());
					startCrossService();
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception during start becomes failure code 1031, which onCrossFailure
					// reports only while the session is still alive.
					onCrossFailure(1031, "crossException: " + e.getMessage());
				}
			} else {
				SessionManager.molog.i(TAG, "[cross] has already running.");
			}
		}
	}
	
	public void stopCross() {
		// Does nothing once the session is closed, so repeated calls after a stop are harmless.
		// The session is closed last because several earlier steps and callbacks test
		// sessionManager.isAlive().
		if(sessionManager.isAlive()) {
			if(natDetectionHelper!=null) {
				natDetectionHelper.setOnDetectionFinished(null);
			}
			if(udpChannelMonitor!=null) {
				udpChannelMonitor.close();
			}
			if(p2pHelper!=null) {
				// The close notice to the peer is skipped when the status code is 1310, 1301, 31
				// or 10.
				if(natCrossMessage.getStatusCode()!=1310
						&& natCrossMessage.getStatusCode()!=1301
						&& natCrossMessage.getStatusCode()!=31
						&& natCrossMessage.getStatusCode()!=10) {
					p2pHelper.sendP2pClose();
				}
				p2pHelper.removeOnP2pPrepareStatusListener(this);
				p2pHelper.stop();
			}
			if(crossMonitor != null) {
				// EXIT must be set before the signal so the woken monitor sees -1 and leaves its
				// loop instead of running another step.
				nextStep = CROSS_STEP_EXIT;
				crossMonitor.onStepFinish();
			}
			if(udpBeathole!=null) {
				udpBeathole.close();
				udpBeathole.setOnBeatHoleListener(null);
			}
			stopCrossService();
			sessionManager.close();
		}
	}
	
	private void startCrossService() {
		// The step is set before execute() so the monitor's first pass runs detection and TCP
		// prepare. A pool is made again only when stopCrossService has dropped it, while the same
		// CrossMonitor, with its lock and condition, is reused across attempts.
		nextStep = CROSS_STEP_DETECT_ANDTCP;
		if(service==null || service.isShutdown()) {
			service = Executors.newCachedThreadPool();
		}
		if(crossMonitor == null) {
			crossMonitor = new CrossMonitor();
		}
		service.execute(crossMonitor);
	}
	
	private void stopCrossService() {
		if(service != null) {
			service.shutdown();
			service = null;
		}
	}
	
	/**
	 * Called only from the monitor thread while it holds the monitor lock. DETECT_ANDTCP starts
	 * TCP prepare and NAT detection side by side, and their results come back through the listener
	 * callbacks.
	 */
	private void doNextStep() {
		switch (nextStep) {
			case CROSS_STEP_DETECT_ANDTCP:
				if(p2pHelper.isTcpPrepare()) {
					tcpPrepareStatus = 0;
				} else {
					SessionManager.molog.i(TAG, "[cross] wait tcp prepare.");
					tcpPrepareStatus = 1;
					p2pHelper.addOnP2pPrepareStatusListener(this);
					p2pHelper.start();
				}
				SessionManager.molog.i(TAG, "[cross] wait tcp detection.");
				detectionStatus = 1;
				natDetectionHelper.setOnDetectionFinished(this);
				natDetectionHelper.startDetection("BEAT");
				break;
			case CROSS_STEP_BEATHOLE:
				// Guards against the session having closed between the signal and this step.
				if(sessionManager.isAlive()) {
					SessionManager.molog.i(TAG, "[cross] wait beathole.");
					beathole();
				}
				break;
			default:
				break;
		}
	}
	
	
	private void beathole(){
		// One UdpBeathole is reused across attempts, and its listener is set again each time
		// because stopCross() clears it.
		if(udpBeathole==null) {
			udpBeathole = new UdpBeathole(sessionManager, p2pHelper, natCrossMessage);
		}
		udpBeathole.setOnBeatHoleListener(this);
		udpBeathole.startBeatHole();
	}
	
	/**
	 * Synchronized because the prepare and detection callbacks can arrive on different threads.
	 * With detection 0 and TCP 1, nothing happens until TCP turns 0, and then BEATHOLE is chosen.
	 * If one is 0 and the other -1, the second block overrides the step with EXIT.
	 */
	private synchronized void checkDetectAndTcp() {
		if(detectionStatus == 0 && tcpPrepareStatus == 0) {
			nextStep = CROSS_STEP_BEATHOLE;
			if(crossMonitor != null) {
				crossMonitor.onStepFinish();
			}
		}
		if(detectionStatus == -1 || tcpPrepareStatus == -1) {
			nextStep = CROSS_STEP_EXIT;
			if(crossMonitor != null) {
				crossMonitor.onStepFinish();
			}
		}
	}
	
	@Override
	public void OnP2pPrepareSuccess() {
		// The listener is removed first so that only one prepare result is handled per attempt.
		p2pHelper.removeOnP2pPrepareStatusListener(this);
		tcpPrepareStatus = 0;
		checkDetectAndTcp();
	}

	@Override
	public void OnP2pPrepareFailure(int code, String msg) {
		p2pHelper.removeOnP2pPrepareStatusListener(this);
		tcpPrepareStatus = -1;
		checkDetectAndTcp();
		// The -1 status is recorded and the monitor is released before onCrossFailure stops the
		// cross and reports the code.
		onCrossFailure(code, msg);
	}

	@Override
	public void detectionFinished() {
		// Unregisters at once so that later detection results do not reach this channel.
		natDetectionHelper.setOnDetectionFinished(null);
		SessionManager.molog.i(TAG, "[cross] detectionFinished");
		RouterInfo appRouterInfo = sessionManager.getAppRouterInfo();
		// The app NAT type is recorded whether or not detection failed, and the session is told
		// the result after the status has been updated.
		natCrossMessage.setAppNatType(appRouterInfo.getRouterTypeName());
		if(!appRouterInfo.isError()) {
			detectionStatus = 0;
			checkDetectAndTcp();
			sessionManager.onAppNatResp(0, appRouterInfo.getRouterTypeName());
		} else {
			detectionStatus = -1;
			checkDetectAndTcp();
			onCrossFailure(appRouterInfo.getErrorResponseCode(), appRouterInfo.getErrorReason());
			sessionManager.onAppNatResp(appRouterInfo.getErrorResponseCode(), appRouterInfo.getErrorReason());
		}
	}

	@Override
	public void beatHoleSuccess(MDatagramSocket appHoleSocket, SocketAddress ipcHoleAddress) {
		SessionManager.molog.i(TAG, "[cross] 打洞成功"+ipcHoleAddress.toString());
		// Kept for the monitor thread, which passes them to udpChannelMonitor after it wakes with
		// step 0.
		this.appHoleSocket = appHoleSocket;
		this.ipcHoleAddress = ipcHoleAddress;
		nextStep = CROSS_STEP_BEAT_SUCCESS;
		if(crossMonitor != null) {
			crossMonitor.onStepFinish();
		}
		// Unlike a failure, success leaves the session running so the data channel can use it.
		onCrossSuccess();
	}

	@Override
	public void beatHoleFailure(int code, String msg) {
		SessionManager.molog.i(TAG, "[cross] 打洞失败:"+msg);
		nextStep = CROSS_STEP_EXIT;
		if(crossMonitor != null) {
			crossMonitor.onStepFinish();
		}
		onCrossFailure(code, msg);
	}
	
	private synchronized void onCrossSuccess() {
		natCrossMessage.setStatusCode(0);
		onCrossResponse();
	}
	
	public synchronized void onCrossFailure(int code, String msg) {
		// The closed-session check lets only the first failure of an attempt report, because
		// stopCross() closes the session. Known codes are stored without the message, while other
		// codes keep msg.
		if(sessionManager.isAlive()) {
			if(NatCrossMessage.hasDefineCode(code)) {
				natCrossMessage.setStatusCode(code);
			} else {
				natCrossMessage.setStatusCode(code, msg);
			}
			stopCross();
			onCrossResponse();
		}
	}
	
	private void onCrossResponse() {
		if(crossCallback!=null) {
			crossCallback.onCrossResponse(natCrossMessage);
		}
	}
	
	public void uploadCrossP2pRet() {
		try {
			if(natCrossMessage.getStatusCode()!=1310
					&& natCrossMessage.getStatusCode() != 1301
					&& natCrossMessage.getStatusCode()!=31) {
				// Elapsed seconds since startTime(), with two decimals: 3,456 ms gives 3.456,
				// which formats as "3.46". Upload is skipped for status codes 1310, 1301 and 31.
				double consumeTime = (System.currentTimeMillis()-startCrossTime)/1000.0;
				String consumeTimeStr = df.format(consumeTime);
				natCrossMessage.setConsumeTimeStr(consumeTimeStr);
				p2pHelper.sendUpdateP2pRet(natCrossMessage);
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void send(byte[] date) throws SocketException, UtilityException, IOException {
		// Goes through the channel monitor, which CrossMonitor prepares with the punched socket
		// only after a successful beat.
		udpChannelMonitor.send(date);
	}

	@Override
	public void onDisconnect(int code, String msg) {
		// A disconnect from the channel monitor ends the cross through the same failure path, with
		// its code and message.
		onCrossFailure(code, msg);
	}
	
	public void setCrossCallback(CrossCallback crossCallback) {
		this.crossCallback = crossCallback;
	}
	
	
	/**
	 * 打洞结果回调
	 * 
	 */
	public interface CrossCallback {
		/**
		 * @param natCrossMessage
		 */
		public void onCrossResponse(NatCrossMessage natCrossMessage);
	}

	public int getAttemptCount() {
		return attemptCount;
	}

	public void setAttemptCount(int attemptCount) {
		this.attemptCount = attemptCount;
	}
	
	public void setOnP2pReceiveListener(OnP2pReceiveListener onP2pReceiveListener) {
		this.udpChannelMonitor.setOnP2pReceiveListener(onP2pReceiveListener);
	}
	
	public void open() {
		open = true;
	}

	public void close() {
		open = false;
	}
	
	public boolean isOpen() {
		return open;
	}
	
	public boolean isCrossAlive() {
		return crossAlive;
	}

	/**
	 * run() holds the lock for its whole loop, and await() releases it, so onStepFinish can take
	 * the lock and signal. A signal sent while doNextStep runs waits for that lock until the
	 * monitor is back in await().
	 */
	private class CrossMonitor implements Runnable {
		private final ReentrantLock lock = new ReentrantLock();
		private final Condition excuteCondition = lock.newCondition();

		@Override
		public void run() {
			lock.lock();
			try {
				SessionManager.molog.i(TAG, "[cross] CrossMonitor:start");
				//当打洞处于运行状态时，监控线程处于监控状态。
				while(sessionManager.isAlive() && nextStep>0) {
					doNextStep();
					excuteCondition.await();
				}
				SessionManager.molog.i(TAG, "[cross] CrossMonitor: end");
				// Only a success (0) with a live session starts the data channel.
				if(sessionManager.isAlive() && nextStep==0) {
					udpChannelMonitor.prepare(appHoleSocket, ipcHoleAddress, sessionManager);
					udpChannelMonitor.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				lock.unlock();
			}
		}

		/**
		 * 每个步骤执行结束后需唤醒监控线程调用
		 */
		public void onStepFinish() {
			// Condition.signal requires the owning lock to be held; otherwise it throws
			// IllegalMonitorStateException.
			lock.lock();
			try {
				excuteCondition.signal();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				lock.unlock();
			}
		}
	}
}
