/*
 * Keeps a TCP link alive by sending a fixed byte payload on a repeating timer and checking each
 * reply's status. beat() subscribes to the socket manager and starts a Timer whose task sends the
 * packet every hertPeriod ms. Each send counts as lost until onReceive sees a reply carrying the
 * expected response tag and zeroes the counter. Three unanswered sends, a non-zero reply status, a
 * send failure, a TCP exception or an expired idle countdown each lead to stop(), which
 * unsubscribes from packets, cancels the timer and notifies the OnHertbeatListener once.
 */
package com.valberix.jstun.p2pconnect.tcp;

import com.valberix.jstun.bean.TcpSendBean;
import com.valberix.jstun.bean.xmlbean.XmlValidbean;
import com.valberix.jstun.minterface.OnHertbeatListener;
import com.valberix.jstun.minterface.OnTcpExceptionListener;
import com.valberix.jstun.minterface.OnTcpResponseListener;
import com.valberix.jstun.minterface.OnTcpSendByteListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.Utility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @info TCP心跳
 * 
 */
public class TcpHeartbeat implements OnTcpResponseListener,
		OnTcpSendByteListener,OnTcpExceptionListener {

	private static final String TAG = "TcpHeartbeat:";

	/**
	 * Number of heartbeat sends allowed while the idle tag is open before the heartbeat stops
	 * itself; at the default 30 s period that is about 300 s.
	 */
	private static final int WAIT_USE_TIME = 10;

	private OnHertbeatListener onHertbeatListener = null;

	private byte[] hertData = null;
	// 心跳周期
	private long hertPeriod = 30 * 1000;
	private Timer hertBeatTimer = null;
	// 心跳丢失计数
	private long hertLoseCount = 0L;
	private String des = "";

	/**
	 * Gates the timer task and makes stop() act once per beat(); it is set after startTimer, which
	 * is harmless because the first tick waits a full period.
	 */
	private boolean beating = false;

	private MTcpSocketManager mTcpSocketManager = null;

	private TcpSendBean sendBean = null;

	private com.valberix.jstun.p2pconnect.SessionManager sessionManager = null;

	public TcpHeartbeat(SessionManager sessionManager, byte[] hertData,
			MTcpSocketManager mTcpSocketManager, String des) {
		super();
		this.sessionManager = sessionManager;
		this.hertData = hertData;
		this.mTcpSocketManager = mTcpSocketManager;
		this.des = des;
		sendBean = new TcpSendBean();
		sendBean.setSendByte(hertData);
		sendBean.setOnTcpSendByteListener(this);
	}

	public void setHertData(byte[] hertData) {
		this.hertData = hertData;
		sendBean.setSendByte(hertData);
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * Does nothing while hertData is null; calling it again restarts the timer with a fresh
	 * first-period delay and zero losses.
	 */
	public void beat() {
		if (hertData != null) {
			mTcpSocketManager.addPacketReceiveListener(this);
			mTcpSocketManager.addTcpExceptionListener(this);
			// keep-alive
			hertLoseCount = 0;
			startTimer();
			beating = true;
		}

	}

	private void startTimer() {
		if (hertBeatTimer != null) {
			hertBeatTimer.cancel();
			hertBeatTimer = null;
		}
		hertBeatTimer = new Timer();
		// The first send comes one full period after beat(), then every period; with 30 s and no
		// replies, sends go out at 30, 60 and 90 s, and the 120 s tick finds three losses and
		// stops.
		hertBeatTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// stop after three unanswered heartbeats
				if (hertLoseCount < 3
						&& beating) {
					// Counted as lost before sending; onReceive zeroes it when a matching reply
					// arrives.
					hertLoseCount++;
					mTcpSocketManager.send(sendBean);
					SessionManager.molog
							.i(TAG, des + " heartbeat send...");
					// The idle countdown drops by one per send, so from the full count of 10 the
					// heartbeat stops on the tenth send after openStopUseTag.
					if (stopUseTimeTag) {
						stopUseTimeCount--;
						if (stopUseTimeCount <= 0) {
							cancel();
							stop(" longtime no use.");
						}
					}
				} else {
					cancel();
					stop(" heartbeat miss " + hertLoseCount);
				}
			}
		}, hertPeriod, hertPeriod);
	}

	private void onHeartStop() {
		if (onHertbeatListener != null) {
			onHertbeatListener.hertbeatStop();
		}
	}

	private boolean stopUseTimeTag = false;
	private int stopUseTimeCount = WAIT_USE_TIME;

	/**
	 * Does not reset the countdown, so reopening after a partial run continues from the remaining
	 * count; only closeStopUseTag restores the full value.
	 */
	public void openStopUseTag() {
		stopUseTimeTag = true;
	}

	public void closeStopUseTag() {
		stopUseTimeTag = false;
		stopUseTimeCount = WAIT_USE_TIME;
	}

	/**
	 * Guarded by the beating flag, so the timer, reply, send-failure and exception paths can all
	 * call it and the listener is told only once per beat.
	 */
	public void stop(String msg) {
		if (beating) {
			SessionManager.molog.i(TAG, des + " heartbeat stop "
					+ msg);
			beating = false;
			mTcpSocketManager.removePacketReceiveListener(this);
			if (hertBeatTimer != null) {
				hertBeatTimer.cancel();
				hertBeatTimer = null;
			}
			onHeartStop();
		}
	}

	public boolean isBeating() {
		return beating;
	}

	/**
	 * @return the onHertbeatListener
	 */
	public OnHertbeatListener getOnHertbeatListener() {
		return onHertbeatListener;
	}

	/**
	 * @param onHertbeatListener
	 *            the onHertbeatListener to set
	 */
	public void setOnHertbeatListener(OnHertbeatListener onHertbeatListener) {
		this.onHertbeatListener = onHertbeatListener;
	}

	private final XmlValidbean xmlValidbean = new XmlValidbean();

	@Override
	public void onReceive(byte[] receiveBuffer) {
		// Decoded with the platform default charset; only packets containing the response tag from
		// the session manager count as heartbeat answers, and anything else is ignored.
		String resStr = new String(receiveBuffer);
		if (Utility.isNotEmpty(resStr)
				&& resStr.contains(sessionManager
						.getXmlResTag(6))) {
			// Any matching reply clears the loss count, even one whose status then stops the
			// heartbeat.
			hertLoseCount = 0;
			// valid is set true before each parse, so the check below starts from true for this
			// reply.
			xmlValidbean.valid = true;
			xmlValidbean.parse(resStr);
			if (xmlValidbean.isValid()) {
				if (xmlValidbean.getStatusCode() == 0) {
					SessionManager.molog.i(TAG, des
							+ " heartbeat alive...");
				} else {
					// A non-zero status ends the heartbeat at once, with the status text as the
					// reason.
					stop(" heartbeat error："
							+ xmlValidbean.getStatusStr());
				}
			}
		}
	}

	@Override
	public void onSendByteSuccess() {

	}

	@Override
	public void onSendByteFailure(String msg) {
		stop(" heartbeat onSendByteFailure for " + msg);
	}

	@Override
	public void onTcpException(int type, String msg) {
		stop(" heartbeat onTcpException for " + msg);
	}

}
