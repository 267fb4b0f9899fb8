/*
 * Drives a relay connection through a fixed sequence of steps: wait for the P2P TCP preparation,
 * send the relay request, connect a TCP socket to the relay server, log in, then open a stream,
 * finishing when stream data first arrives. One RelayMonitor task runs the current step and then
 * waits on a condition. Each asynchronous callback records the next step with notifyStep and wakes
 * it. A positive step keeps the loop going, 0 ends it with success, and -1 ends it without a
 * success report after the failing callback has reported. Results reach the RelayCallback as
 * natRelayMessage, and open() must be called before start() does anything.
 */
package com.valberix.jstun.p2pconnect.relay;

import com.valberix.jstun.bean.msg.NatRelayMessage;
import com.valberix.jstun.bean.relay.RelayMsg;
import com.valberix.jstun.bean.relay.RelayTlv;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMChannel;
import com.valberix.jstun.ibase.IP2pHelper;
import com.valberix.jstun.minterface.OnP2pPrepareStatusListener;
import com.valberix.jstun.minterface.OnRelayReceiveListener;
import com.valberix.jstun.minterface.OnRelayTcpResponseListener;
import com.valberix.jstun.minterface.OnSendRelayRequestListener;
import com.valberix.jstun.minterface.OnTcpConnectStausListener;
import com.valberix.jstun.minterface.OnTcpExceptionListener;
import com.valberix.jstun.p2pconnect.SessionManager;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TcpRelayChannel extends IMChannel implements OnSendRelayRequestListener,
		OnTcpExceptionListener, OnTcpConnectStausListener, OnRelayTcpResponseListener,OnP2pPrepareStatusListener {

	/**
	 * Step values: the monitor loop keeps going only while the step is above zero, so GETSTREAM
	 * (0) and EXIT (-1) both end it.
	 */
	private static final int RELAY_STEP_P2P_TCP = 1;
	private static final int RELAY_STEP_REQUEST = 2;
	private static final int RELAY_STEP_TCP_PREPARE = 3;
	private static final int RELAY_STEP_SIGN_UP = 4;
	private static final int RELAY_STEP_OPEN_STREAM = 5;
	private static final int RELAY_STEP_GETSTREAM = 0;
	private static final int RELAY_STEP_EXIT = -1;
	
	private String TAG = "TcpRelay:";
	private IP2pHelper p2pHelper = null;
	private SessionManager sessionManager = null;
	private String relayIp = "";
	private int relayPort = 0;
	private boolean relayAlive = false;
	private boolean open = false;
	/**
	 * True from startRelay until stopRelay. Callbacks and onRelayFailure ignore events while it is
	 * false, so only the first failure of an attempt is reported.
	 */
	private boolean isRunning = false;
	private int currentStep = RELAY_STEP_GETSTREAM;
	private ExecutorService service = null;
	private RelayMonitor relayMonitor = null;
	private OnRelayReceiveListener onRelayReceiveListener = null;
	/**
	 * Static, so constructing another channel replaces the manager that every instance refers to.
	 */
	public static ByteSocketManager byteSocketManager = null;
	private TcpRelayHelper tcpRelayHelper = null;
	/**
	 * Counts runs of the OPEN_STREAM step within one attempt. startRelay resets it, and openStream
	 * gives up when it reaches 10.
	 */
	private int openStreamCount = 0;
	public NatRelayMessage natRelayMessage = null;
	private RelayCallback relayCallback = null;
	/**
	 * Counts startRelay attempts since the last start() or stop().
	 */
	private int relayRetry = 0;
	
	public TcpRelayChannel(IP2pHelper _p2pHelper,
			SessionManager _sessionManager) {
		super("relay");
		this.p2pHelper = _p2pHelper;
		this.sessionManager = _sessionManager;
		this.byteSocketManager = new ByteSocketManager();
		this.tcpRelayHelper = new TcpRelayHelper(byteSocketManager);
		this.natRelayMessage = new NatRelayMessage();
		// From here on, the socket manager's connection, error and relay-message events come to
		// this channel.
		byteSocketManager.setExceptionListener(this);
		byteSocketManager.setOnTcpConnectStausListener(this);
		byteSocketManager.setOnRelayTcpResponseListener(this);
	}
	
	public void open() {
		this.open = true;
	}

	public void close() {
		this.open = false;
	}

	public boolean isOpen() {
		return open;
	}
	
	public boolean isRelayAlive(){
		return relayAlive;
	}
	
	public void start() {
		if (open) {
			this.relayAlive = true;
			relayRetry = 0;
			this.startRelay();
		}
	}
	
	/**
	 * Clears relayAlive so startRelay refuses to run until start() is called again, then tears
	 * down the current attempt. natRelayMessage keeps whatever status it already holds, and
	 * stopRelay reads that status.
	 */
	public void stop(String statusText) {
		relayRetry = 0;
		this.relayAlive = false;
		SessionManager.molog.i(TAG, "[relay] relay channel close!");
		this.stopRelay(statusText);
	}
	
	/**
	 * Runs one attempt. It can be called again after a failure, while relayAlive stays true, and
	 * each call raises relayRetry.
	 */
	public void startRelay() {
		if (open&&relayAlive) {
			if(!isRunning){
				isRunning = true;
				relayRetry++;
				SessionManager.molog.i(TAG, "[relay] relay channel start ["+relayRetry+"].");
				openStreamCount = 0;
				p2pHelper.setOnSendRelayRequestListener(this);
				// If the P2P TCP side is already prepared, the monitor skips that wait and begins
				// with the relay request.
				if(p2pHelper.isTcpPrepare()){
					currentStep = RELAY_STEP_REQUEST;
				}else{
					currentStep = RELAY_STEP_P2P_TCP;
				}
				this.startRelayService();
			}else{
				SessionManager.molog.i(TAG,"[relay] TcpRelayChannel is already running.");
			}
		}
	}
	
	public void stopRelay(String statusText) {
		if(isRunning){
			isRunning = false;
			if (relayMonitor != null) {
				// Wakes the monitor so it sees isRunning false and leaves its loop. If the monitor
				// is blocked elsewhere, shutdownNow below interrupts its thread.
				relayMonitor.onStepFinish();
			}
			if(tcpRelayHelper!=null){
				tcpRelayHelper.stop();
			}
			if (service != null) {
				service.shutdownNow();
				service = null;
			}
			// The stream is closed and the relay request withdrawn for every status except these
			// four codes. natRelayMessage must therefore hold the final status before this runs,
			// and onRelayFailure sets it first.
			if(natRelayMessage.getStatusCode() != 1310&&
					natRelayMessage.getStatusCode() != 1301&&
					natRelayMessage.getStatusCode() != 31&&
					natRelayMessage.getStatusCode() != 10){
				closeStream();
				p2pHelper.sendRelayRequest(false);
			}
			p2pHelper.stopRelayRequest();
			byteSocketManager.close(1,statusText);
			p2pHelper.removeOnP2pPrepareStatusListener(this);
			p2pHelper.setOnSendRelayRequestListener(null);
		}
	}
	
	private void startRelayService() {
		// A fresh pool replaces one that stopRelay shut down. The same RelayMonitor, with its lock
		// and condition, is reused across attempts.
		if (service == null || service.isShutdown()) {
			service = Executors.newCachedThreadPool();
		}
		if (relayMonitor == null) {
			relayMonitor = new RelayMonitor();
		}
		service.execute(relayMonitor);
	}
	
	public boolean isRunning() {
		return isRunning;
	}

	public void setOnRelayReceiveListener(
			OnRelayReceiveListener onRelayReceiveListener) {
		this.onRelayReceiveListener = onRelayReceiveListener;
	}
	
	private void notifyStep(int _step) {
		// The step is set before signalling so the monitor reads the new value when it wakes. If
		// the monitor is still inside doNextStep it holds its lock, so the signal waits until
		// await releases it and is not lost.
		currentStep = _step;
		if (relayMonitor != null) {
			relayMonitor.onStepFinish();
		}
	}
	
	private void doNextStep() {
		// Each case only starts an asynchronous action, and a listener method below later picks
		// the next step. No case handles 0 or -1 because the loop never calls this with a step at
		// or below zero.
		switch (currentStep) {
		case RELAY_STEP_P2P_TCP:
			SessionManager.molog.i(TAG,"[relay] wait for p2ptcp connect.");
			p2pHelper.addOnP2pPrepareStatusListener(this);
			p2pHelper.start();
			break;
		case RELAY_STEP_REQUEST:
			SessionManager.molog.i(TAG,"[relay] wait for RelayRequest.");
			p2pHelper.sendRelayRequest(true);
			break;
		case RELAY_STEP_TCP_PREPARE:
			SessionManager.molog.i(TAG,"[relay] wait for tcp connect.");
			byteSocketManager.prepareTcp();
			break;
		case RELAY_STEP_SIGN_UP:
			SessionManager.molog.i(TAG,"[relay] wait for tcp signUp.");
			signUp();
			break;
		case RELAY_STEP_OPEN_STREAM:
			openStreamCount++;
			SessionManager.molog.i(TAG,"[relay] wait openStream "+openStreamCount);
			this.openStream();
			break;
		}
	}

	@Override
	public void onRelayTcpResponse(RelayMsg relayMsg) {
		// Messages are dropped when the channel is stopped or the magic value does not match.
		if(relayMsg!= null&&isRunning&&relayMsg.getMagic() == RelayMsg.MAGIC){
			RelayMsg.CMDTYPE cmdType = relayMsg.getCmdType();
			RelayMsg.EXTCODE extCode = relayMsg.getExtCode();
			if(cmdType == RelayMsg.CMDTYPE.CMD_LOGIN_RSP){
				if (extCode == RelayMsg.EXTCODE.ERRNO_OK) {
					// Stops the login resend and timeout first, so the OPEN_STREAM step finds the
					// helper idle and builds a fresh open request.
					tcpRelayHelper.stop();
					notifyStep(RELAY_STEP_OPEN_STREAM);
				} else {
					tcpRelayHelper.stop();
					notifyStep(RELAY_STEP_EXIT);
					onRelayFailure(extCode.value,""+extCode);
				}
			}else if(cmdType == RelayMsg.CMDTYPE.CMD_RELAY_CMD_RSP){
				if (extCode == RelayMsg.EXTCODE.ERRNO_OK) {
					SessionManager.molog.i(TAG,"relay*******open stream success:"+extCode);
				} else {
					SessionManager.molog.i(TAG,"relay*******CMD_RELAY_CMD_RSP:"+extCode);
					// An error reply re-runs OPEN_STREAM while the open request is still pending
					// in the helper, so openStream shortens the resend delay instead of building a
					// new request.
					notifyStep(RELAY_STEP_OPEN_STREAM);
				}
			}else if(cmdType == RelayMsg.CMDTYPE.CMD_RELAY_STREAM){
				tcpRelayHelper.stop();
				// Only the first stream message after opening ends the monitor loop with success.
				// Later data is just delivered.
				if(currentStep == RELAY_STEP_OPEN_STREAM){
					notifyStep(RELAY_STEP_GETSTREAM);
				}
				final byte[] tsByte = relayMsg.getPayload();
				if (isRunning && onRelayReceiveListener != null&&tsByte!=null) {
					onRelayReceiveListener.onRelayReceive(tsByte);
				}
			}else if((cmdType == RelayMsg.CMDTYPE.CMD_RELAY_STREAM_RSP)){
				if (extCode == RelayMsg.EXTCODE.EUNFOUNDDST) {
					notifyStep(RELAY_STEP_EXIT);
					onRelayFailure(extCode.value,""+extCode);
				}
			}
		}
		
	}
	
	private void signUp() {
		// Skipped while an earlier request is still pending in the helper or after the channel has
		// stopped.
		if(!tcpRelayHelper.isRunning()&&isRunning){
			RelayMsg relayMsg = new RelayMsg();
			// The login payload is the app UUID and the IPC UUID joined by a newline, encoded with
			// the platform default charset.
			String uuidText = String.valueOf(sessionManager.getAppUuid()) + "\n" + sessionManager.getIpcUuid();
			relayMsg.setCmdType(RelayMsg.CMDTYPE.CMD_LOGIN);
			relayMsg.setPayload(uuidText.getBytes());
			tcpRelayHelper.reset();
			tcpRelayHelper.setData(relayMsg.create());
			// 10 s to wait for the reply; start() arms one resend at half of that, 5 s.
			tcpRelayHelper.setWaitRespTime(10);
			tcpRelayHelper.start(new TcpRelayHelper.RelayResponseListener() {
				@Override
				public void relayResponse(int flag, String statusText) {
					// flag is -1 on timeout or -2 on a send error, and it becomes the status.
					onRelayFailure(flag, "[relay] signUp fail:"+statusText);
				}
			});
		}
	}
	
	/**
	 * Runs on the monitor thread and is synchronized on the channel, so it cannot overlap with
	 * onRelayFailure stopping the channel.
	 */
	private synchronized void openStream() {
		if(!tcpRelayHelper.isRunning()){
			RelayMsg msg = new RelayMsg();
			RelayTlv tlv = new RelayTlv();
			tlv.setType(RelayTlv.TLVTYPE.OPEN);
	
			msg.setCmdType(RelayMsg.CMDTYPE.CMD_RELAY_CMD);
			msg.setPayload(tlv.create());
			tcpRelayHelper.reset();
			tcpRelayHelper.setData(msg.create());
			// 20 s to wait for the reply, with the first resend at 10 s.
			tcpRelayHelper.setWaitRespTime(20);
			tcpRelayHelper.start(new TcpRelayHelper.RelayResponseListener() {
				@Override
				public void relayResponse(int flag, String statusText) {
					onRelayFailure(flag, "[relay] openStream fail:"+statusText);
				}
			});
		}else{
			// Reached when the open request is still pending after an error reply, and each such
			// reply arms one more resend of the same request. Example: run 2 resends after 500 ms
			// and run 3 after 1 s, both within the remaining wait. From run 4 the resend comes
			// after 3 s and the wait restarts at 10 s. On run 1 the login reply has already
			// stopped the helper, so a new request is built instead.
			if(openStreamCount<10){
				switch (openStreamCount) {
				case 2:
					tcpRelayHelper.setWaitResendPeriod(0.5);
					break;
				case 3:
					tcpRelayHelper.setWaitResendPeriod(1);
				break;
					default:
						tcpRelayHelper.setWaitResendPeriod(3);
						tcpRelayHelper.setWaitRespTime(10);
					break;
				}
			}else{
				// The tenth run without stream data ends the attempt with flag -2.
				onRelayFailure(-2, "[relay] openStream fail: dev be using");
			}
		}
	}

	/**
	 * Written straight to the socket without the helper's resend or timeout. A failure is only
	 * printed, so stopRelay carries on.
	 */
	private void closeStream() {
		try {
			RelayMsg msg = new RelayMsg();
			RelayTlv tlv = new RelayTlv();
			tlv.setType(RelayTlv.TLVTYPE.CLOSE);

			msg.setCmdType(RelayMsg.CMDTYPE.CMD_RELAY_CMD);
			msg.setPayload(tlv.create());
			byteSocketManager.send(msg.create());
			SessionManager.molog.i(TAG,"[relay] closeStream.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	private class RelayMonitor implements Runnable {
		/**
		 * run holds this lock for its whole loop and releases it only inside await, so a
		 * callback's signal can land only while the monitor is waiting.
		 */
		private final ReentrantLock lock = new ReentrantLock();
		private final Condition excuteCondition = lock.newCondition();

		@Override
		public void run() {
			lock.lock();
			try {
				SessionManager.molog.i(TAG,"[relay] RelayMonitor:start");
				while ( isRunning&&currentStep >0) {
					System.out.println("++++++++++++++running:"+isRunning+" +++++++++++currentStep"+currentStep);
					doNextStep();
					// An interrupt from stopRelay's shutdownNow makes await throw, which ends run
					// through the catch without a success report.
					excuteCondition.await();
				}
				SessionManager.molog.i(TAG,"[relay] RelayMonitor:end");
				// isRunning is checked again because stopRelay also wakes the loop. Success is
				// reported only for a live attempt that reached GETSTREAM.
				if(isRunning&&currentStep==RELAY_STEP_GETSTREAM){
					onRelaySuccess();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				lock.unlock();
			}
		}

		public void onStepFinish() {
			// A caller holding the channel (onRelayFailure) does not wait for a busy monitor, which
			// may itself be waiting for the channel; the interrupt in stopRelay ends that monitor.
			if (Thread.holdsLock(TcpRelayChannel.this)) {
				if (!lock.tryLock()) {
					return;
				}
			} else {
				lock.lock();
			}
			try {
				excuteCondition.signal();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				lock.unlock();
			}
		}
	}

	@Override
	public void send(byte[] payload) throws  UtilityException, IOException {
		// Application data goes out as a CMD_RELAY_STREAM message, and errors from building or
		// sending it reach the caller.
		RelayMsg relayMsg = new RelayMsg();
		relayMsg.setCmdType(RelayMsg.CMDTYPE.CMD_RELAY_STREAM);
		relayMsg.setPayload(payload);
		byteSocketManager.send(relayMsg.create());
	}
	
	/**
	 * p2p prepare
	 */
	@Override
	public void OnP2pPrepareSuccess() {
		p2pHelper.removeOnP2pPrepareStatusListener(this);
		// The check stops a late success from moving an attempt that is already past this step
		// back to the request step.
		if(currentStep ==RELAY_STEP_P2P_TCP){
			notifyStep(RELAY_STEP_REQUEST);		
		}	
	}
	
	@Override
	public void OnP2pPrepareFailure(int flag, String statusText) {
		p2pHelper.removeOnP2pPrepareStatusListener(this);
		notifyStep(RELAY_STEP_EXIT);
		onRelayFailure(flag, "[relay] OnP2pPrepareFailure:"+statusText);
	}

	/**
	 * relayRequest
	 */
	@Override
	public void onSendRelaySuccess() {
		// The relay server address is read from the session manager after the request succeeds and
		// is handed to the socket manager before the connect step uses it.
		relayIp = sessionManager.getRelayIp();
		relayPort = sessionManager.getRelayPort();
		byteSocketManager.setRelayServer(relayIp, relayPort);
		notifyStep(RELAY_STEP_TCP_PREPARE);
	}

	@Override
	public void onSendRelayFailure(int flag, String statusText) {
		notifyStep(RELAY_STEP_EXIT);
		onRelayFailure(flag, "[relay] RelayRequest fail:"+statusText);
	}

	/**
	 * prepareTcp
	 */
	
	@Override
	public void onTcpException(int flag, String statusText) {
		notifyStep(RELAY_STEP_EXIT);
		onRelayFailure(flag, "[relay] RelayRequest exception:"+statusText);
	}

	@Override
	public void onTcpConnectSuccess() {
		notifyStep(RELAY_STEP_SIGN_UP);
	}

	@Override
	public void onTcpConnectFailure(int flag, String statusText) {
		notifyStep(RELAY_STEP_EXIT);
		onRelayFailure(flag, "[relay] connect to relayServer fail:"+statusText);
	}

	/**
	 * Called from the monitor thread when its loop ends at GETSTREAM. Status 0 is stored before
	 * the callback runs.
	 */
	public synchronized void onRelaySuccess() {
		natRelayMessage.setStatusCode(0);
		this.onRelayResponse();
	}

	public synchronized void onRelayFailure(int flag, String statusText) {
		if(isRunning){
			// Codes that NatRelayMessage already defines are stored alone; any other code is
			// stored together with the status text.
			if(NatRelayMessage.hasDefineCode(flag)){
				natRelayMessage.setStatusCode(flag);
			}else{
				natRelayMessage.setStatusCode(flag, statusText);
			}
			// stopRelay clears isRunning, so later failures from other callbacks are ignored. The
			// callback runs only after the channel has stopped.
			stopRelay(statusText);
			this.onRelayResponse();
		}
	}
	
	public interface RelayCallback {
		
		public void onRelayResponse(NatRelayMessage natRelayMessage);
	}

	private void onRelayResponse() {
		if (relayCallback != null) {
			relayCallback.onRelayResponse(natRelayMessage);
		}
	}

	public void setRelayCallback(RelayCallback _relayCallback) {
		this.relayCallback = _relayCallback;
	}

	public int getRelayRetryCount(){
		return relayRetry;
	}
	
	/**
	 * Lets a caller carry the attempt count over; the next startRelay increments from this value.
	 */
	public void setRelayRetryCount(int retryCount){
		this.relayRetry = retryCount;
	}
}
