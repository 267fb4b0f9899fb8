package com.valberix.jstun.bean;

import com.valberix.jstun.minterface.OnTcpSendByteListener;

/**
 * One queued TCP send: the bytes, the listener to notify, and a giveUp flag.
 */
public class TcpSendBean {

	private byte[] sendByte = null;
	private OnTcpSendByteListener onTcpSendByteListener = null;
	/**
	 * Set when the send should be abandoned instead of performed.
	 */
	private boolean giveUp = false;
	
	/**
	 * @return the sendByte
	 */
	public byte[] getSendByte() {
		return sendByte;
	}

	/**
	 * @param sendByte
	 *            the sendByte to set
	 */
	public void setSendByte(byte[] sendByte) {
		this.sendByte = sendByte;
	}

	/**
	 * @return the onTcpSendByteListener
	 */
	public OnTcpSendByteListener getOnTcpSendByteListener() {
		return onTcpSendByteListener;
	}

	/**
	 * @param onTcpSendByteListener
	 *            the onTcpSendByteListener to set
	 */
	public void setOnTcpSendByteListener(OnTcpSendByteListener onTcpSendByteListener) {
		this.onTcpSendByteListener = onTcpSendByteListener;
	}

	/**
	 * @return the giveUp
	 */
	public boolean isGiveUp() {
		return giveUp;
	}

	/**
	 * @param giveUp the giveUp to set
	 */
	public void setGiveUp(boolean giveUp) {
		this.giveUp = giveUp;
	}
}
