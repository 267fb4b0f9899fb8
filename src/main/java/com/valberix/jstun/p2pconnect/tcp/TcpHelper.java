/*
 * Sends one TCP packet through an ITcpHelper and retries it on a timer until a reply with status 0
 * arrives, the attempt budget runs out or the link fails, then reports the outcome through
 * abstract callbacks. start() registers for replies and exceptions and starts a Timer that sends
 * immediately and then every period ms while fewer than repeat_count sends have gone out.
 * Subclasses decide in validOnPacketReceived whether a reply answers this packet by filling the
 * shared XmlValidbean; onReceive then succeeds, resends at once, or fails. Every terminal path
 * calls stop() first and, on failure, marks the send bean as given up.
 */
package com.valberix.jstun.p2pconnect.tcp;

import com.valberix.jstun.bean.TcpSendBean;
import com.valberix.jstun.bean.xmlbean.XmlValidbean;
import com.valberix.jstun.ibase.ITcpHelper;
import com.valberix.jstun.minterface.OnTcpExceptionListener;
import com.valberix.jstun.minterface.OnTcpResponseListener;
import com.valberix.jstun.minterface.OnTcpSendByteListener;
import com.valberix.jstun.p2pconnect.SessionManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @info发送TCP包，包括重发，并回调返回结果。
 * 
 */
public abstract class TcpHelper implements OnTcpResponseListener,
		OnTcpSendByteListener,OnTcpExceptionListener {

	private static final String TAG = "TcpHelper:";

	/**
	 * Default budget of one send per start(), so with default settings a packet that gets no reply
	 * fails on the next timer tick.
	 */
	private static final int DEFAULT_MAX_COUNT = 1;

	private static final int DEFAULT_MAX_TIME = 30 * 1000;


	// 是否终止发送
	private boolean isStop = true;

	private boolean hasReceived = false;

	// 重发间隔
	private int period = DEFAULT_MAX_TIME;
	// 重试次数
	private int repeat_count = DEFAULT_MAX_COUNT;
	// 需要发送的内容
	private byte[] sendData = null;


	private Timer repeatTimer = null;


	/**
	 * Sends made since start(); both timer ticks and immediate resends in onReceive raise it, so
	 * they share the repeat_count budget.
	 */
	private int count = 0;


	private String senderName = "";

	private ITcpHelper iTcpHelper = null;
	
	private TcpSendBean sendBean = null;

	/**
	 * @param iTcpHelper
	 * 
	 */
	public TcpHelper(ITcpHelper iTcpHelper) {
		super();
		this.iTcpHelper = iTcpHelper;
		sendBean = new TcpSendBean();
		sendBean.setOnTcpSendByteListener(this);
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setRepeat_count(int repeat_count) {
		this.repeat_count = repeat_count;
	}

	public void setSendData(byte[] sendData) {
		this.sendData = sendData;
		sendBean.setSendByte(sendData);
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	/**
	 * @return the isStop
	 */
	public boolean isStop() {
		return isStop;
	}

	/**
	 * Does nothing until send data is set. Each start resets the attempt count, received flag and
	 * the last parsed reply so a reused helper retries from zero.
	 */
	public void start() {
		if (sendData != null) {
			xmlValidbean.clean();
			hasReceived = false;
			isStop = false;
			count = 0;
			iTcpHelper.addPacketReceiveListener(this);
			iTcpHelper.addTcpExceptionListener(this);
			startRepeatTimer();
		}
	}

	private void startRepeatTimer() {
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		repeatTimer = new Timer();
		// A delay of 0 sends at once; with repeat_count 2 and period 30 s, sends go out at 0 and
		// 30 s (count 1, then 2), and at 60 s count is no longer below 2, so the task gives up
		// with code 1304.
		repeatTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (!isStop) {
					if (isContinueSend()) {
						mSend();
						count++;
					} else {
						cancel();
						stop();
						sendBean.setGiveUp(true);
						onSendPacketFailure(1304,
								senderName + " send>>>>>>>:block");
					}
				}
			}
		}, 0, period);
	}

	private void mSend() {
		// The parsed reply is cleared before each send, so the next reply is read into an empty
		// bean.
		xmlValidbean.clean();
		iTcpHelper.send(sendBean);
		SessionManager.molog.i(TAG, senderName + " send>>>>>>>:");
	}
	
	/**
	 * Sends once through the ITcpHelper's waitSend path without starting the timer, registering
	 * listeners or changing the attempt count.
	 */
	public void waitSend(){
		SessionManager.molog.i(TAG, senderName + " wait  send>>>>>>>:");
		xmlValidbean.clean();
		iTcpHelper.waitSend(sendBean);
		SessionManager.molog.i(TAG, senderName + " send>>>>>>>:");
	}
	

	/**
	 * Guarded by isStop, so the timer, reply and failure paths may each call it and it acts only
	 * once per start().
	 */
	public void stop() {
		if (!isStop) {
			isStop = true;
			count = 0;
			hasReceived = false;
			if (repeatTimer != null) {
				repeatTimer.cancel();
				repeatTimer = null;
			}
			iTcpHelper.removePacketReceiveListener(this);
			iTcpHelper.removeTcpExceptionListener(this);
		}
	}

	private boolean isContinueSend() {
		return !isStop && !hasReceived && count < repeat_count;
	}

	private final XmlValidbean xmlValidbean = new XmlValidbean();

	@Override
	public void onReceive(byte[] receiveBuffer) {
		// Serialises replies that parse into the shared bean.
		synchronized (xmlValidbean) {
			validOnPacketReceived(receiveBuffer, xmlValidbean);
			if (xmlValidbean.isValid()) {
				if (xmlValidbean.getStatusCode() == 0) {
					// stop() runs before the success callback, so the subclass can call start()
					// again from inside it.
					stop();
					SessionManager.molog.i(TAG, senderName + " send>>>>>>>:" + "SUCCESS");
					onSendPacketSuccess();
				} else {
					// A non-zero status resends immediately instead of waiting for the next tick,
					// and uses up one of the repeat_count attempts.
					if (isContinueSend()) {
						SessionManager.molog.i(TAG, senderName + " send>>>>>>>:RESEND");
						mSend();
						count++;
					} else {
						stop();
						sendBean.setGiveUp(true);
						SessionManager.molog.i(TAG, senderName + " send>>>>>>>:" + "FAILURE");
						// The reply's own status code and text are passed on as the failure
						// reason.
						onSendPacketFailure(
								xmlValidbean.getStatusCode(), senderName + " "
										+ xmlValidbean.getStatusStr());
					}
				}
			}
		}
	}

	@Override
	public void onSendByteSuccess() {
		
	}

	@Override
	public void onSendByteFailure(String msg) {
		stop();
		sendBean.setGiveUp(true);
		// Code 1302 is reported for a failed write, distinct from the 1304 used when attempts run
		// out.
		onSendPacketFailure(1302, msg);
	}

	@Override
	public void onTcpException(int type, String msg) {
		stop();
		sendBean.setGiveUp(true);
		SessionManager.molog.i(TAG, senderName + " send>>>>>>>:" + "FAILURE" + msg);
		// The exception type is passed through as the status code.
		onSendPacketFailure(type, senderName + " " + msg);
	}

	/**
	 * Implementations fill xmlValidbean from the raw bytes; when isValid() is false onReceive does
	 * nothing, so packets that do not answer this send should leave it invalid.
	 */
	public abstract void validOnPacketReceived(byte[] receiveBuffer,
			XmlValidbean xmlValidbean);

	public abstract void onSendPacketSuccess();

	public abstract void onSendPacketFailure(int statusCode, String errorStr);
}
