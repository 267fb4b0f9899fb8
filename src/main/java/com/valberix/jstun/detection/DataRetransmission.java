/*
 * Sends one STUN request over a shared datagram socket and resends it on a backoff schedule until
 * a reply with the same transaction ID comes in or the send limit is used up. A 100 ms timer
 * drives timeUp, which counts ticks against a wait time that doubles after each send. Incoming
 * packets reach onPacketReceive because the constructor registers this object as a listener on the
 * socket. Subclasses get onPacketReceived for a matching reply or onPacketBlock when no reply
 * comes, and stop ends both the timer and the listening.
 */
package com.valberix.jstun.detection;

import com.valberix.jstun.bean.StunMessage;
import com.valberix.jstun.bean.header.StunMessageHeader;
import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.util.MDatagramSocket;

import java.net.DatagramPacket;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

public abstract class DataRetransmission implements MDatagramSocket.OnPacketReceiveListener {
	/**
	 * Nine sends in all; the tenth timeout reports a block instead of sending.
	 */
	private static final int SEND_MAX_COUNT = 9;

	private static final int TIMER_PERIOD = 100;

	private MDatagramSocket mDatagramSocket = null;

	private DatagramPacket sendPacket = null;

	private StunMessage stunMessageSend = null;

	private byte[] receiveData = null;

	private StunMessage stunMessageRciv = null;

	private Timer repeatTimer = null;

	/**
	 * Starts at -1, so the first tick, fired at once, brings it to 0 and castTime to 0, and the
	 * first send goes out immediately.
	 */
	private int timePeriodCount = -1;

	private int waitTime = 0;

	private int castTime = 0;

	private boolean hasReceived = false;

	private boolean isStop = false;

	private int count = 0;

	public DataRetransmission(StunMessage stunMessage,
			MDatagramSocket mDatagramSocket, DatagramPacket sendPacket)
			throws SocketException {
		this.stunMessageSend = stunMessage;
		this.mDatagramSocket = mDatagramSocket;
		this.sendPacket = sendPacket;

		// Registering as a listener here means replies are seen from construction on, before start
		// is called.
		init();
	}

	private void init() {
		receiveData = new byte[200];
		mDatagramSocket.addPacketReceiveListener(this);
	}

	/**
	 * The timer is started before the socket, and the first tick sends the request.
	 */
	public void start() {
		startRepeatTimer();
		mDatagramSocket.start();
	}

	private void startRepeatTimer() {
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		repeatTimer = new Timer();
		// Fixed delay of 100 ms from time 0; the task cancels itself once stopped or answered, and
		// stop also cancels the whole timer.
		repeatTimer.schedule(new TimerTask() {
			public void run() {
				if (isStop || hasReceived) {
					cancel();
					return;
				}
				timeUp();
			}
		}, 0, TIMER_PERIOD);
	}

	private void timeUp() {
		timePeriodCount++;
		castTime = timePeriodCount * TIMER_PERIOD;
		// Send times with waits 100, 200, 400, 800, then 1600: 0, 100, 300, 700, 1500, 3100, 4700,
		// 6300, 7900 ms, then onPacketBlock at about 9500 ms.
		if (waitTime <= castTime) {
			count++;
			timePeriodCount = 0;
			// Updated before sending, so the wait after the first send is 100 ms.
			updateWaitTime();
			if (count <= SEND_MAX_COUNT) {
				mDatagramSocket.nowSend(sendPacket);
			} else {
				// Skips the block callback if a reply or stop came in between ticks.
				if (!hasReceived && !isStop) {
					onPacketBlock();
				}
				stop();
			}
		}
	}

	public void stop() {
		isStop = true;
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		// Removing the listener stops reply handling as well, so a stop before a reply means no
		// callback fires.
		mDatagramSocket.removePacketReceiveListener(this);
	}

	private void updateWaitTime() {
		if (waitTime == 0) {
			waitTime = 100;
		} else {
			// Doubles only up to 1600 ms, then stays there: 100, 200, 400, 800, 1600, 1600 and so
			// on.
			if (waitTime < 16 * 100) {
				waitTime *= 2;
			} else {
				return;
			}
		}

	}

	private boolean isTheCorrectPacket() throws UtilityException,
			MessageAttributeException {
		boolean isCorrect = false;
		// A STUN header is 20 bytes; shorter buffers cannot be matched.
		if (receiveData == null || receiveData.length < 20) {
			return isCorrect;
		}
		byte[] headerByte = new byte[20];
		System.arraycopy(receiveData, 0, headerByte, 0, 20);
		StunMessageHeader stunMessageHeader = new StunMessageHeader(headerByte);
		// Only the transaction ID is compared, so a reply to a different request on the same
		// socket is ignored.
		if (stunMessageSend.getMessageHeader().equalTransactionID(
				stunMessageHeader)) {
			isCorrect = true;
			stunMessageRciv = new StunMessage(receiveData);
		} else {
			isCorrect = false;
		}
		return isCorrect;
	}

	@Override
	public void onPacketReceive(DatagramPacket receivePacket) {
		try {
			receiveData = receivePacket.getData();
			if (isTheCorrectPacket()) {
				// Flags and stop are set before the callback, so no further resend or block report
				// fires while the subclass handles the reply.
				hasReceived = true;
				stop();
				onPacketReceived(stunMessageRciv);
			}
		} catch (UtilityException e) {
			e.printStackTrace();
		} catch (MessageAttributeException e) {
			e.printStackTrace();
		}
	}

	public abstract void onPacketBlock();

	public abstract void onPacketReceived(StunMessage stunMessageRciv);
}
