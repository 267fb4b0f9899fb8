package com.valberix.jstun.bean;

import java.net.InetAddress;

/**
 * Result of one detection step; clean restores every field to its initial value so the object can
 * be reused.
 */
public class DetectionResponse {
	
	public static final int DET_STATUS_OK = 0;
	public static final int DET_STATUS_GOING = 1;
	public static final int DET_STATUS_OTHER = 2;

	private int port = 0;
	private InetAddress inetAddress = null;
	private boolean hasAnswer = false;
	private boolean error = false;
	private int errorResponseCode = 0;
	private String errorReason;
	
	/**
	 * Starts as DET_STATUS_OTHER, neither OK nor GOING, until a step sets it.
	 */
	private int detStatus = DET_STATUS_OTHER;
	
	public void clean() {
		port = 0;
		inetAddress = null;
		hasAnswer = false;
		error = false;
		errorResponseCode = 0;
		// After clean the reason is an empty string, not the null a fresh object starts with.
		errorReason = "";
		detStatus = DET_STATUS_OTHER;
	}
	
	/**
	 * @return the detStatus
	 */
	public int getDetStatus() {
		return detStatus;
	}

	/**
	 * @param detStatus the detStatus to set
	 */
	public void setDetStatus(int detStatus) {
		this.detStatus = detStatus;
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @return the inetAddress
	 */
	public InetAddress getInetAddress() {
		return inetAddress;
	}

	/**
	 * @param inetAddress
	 *            the inetAddress to set
	 */
	public void setInetAddress(InetAddress inetAddress) {
		this.inetAddress = inetAddress;
	}

	/**
	 * @return the hasAnswer
	 */
	public boolean isHasAnswer() {
		return hasAnswer;
	}

	/**
	 * @param hasAnswer
	 *            the hasAnswer to set
	 */
	public void setHasAnswer(boolean hasAnswer) {
		this.hasAnswer = hasAnswer;
	}

	/**
	 * @return the error
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * Marks this response as failed.
	 * @param responseCode
	 *            the error response code
	 * @param reason
	 *            the error reason
	 */
	public void setError(int responseCode, String reason) {
		// The error flag stays true until clean is called; a later success does not reset it.
		this.error = true;
		this.errorResponseCode = responseCode;
		this.errorReason = reason;
	}

	public int getErrorResponseCode() {
		return errorResponseCode;
	}

	public String getErrorReason() {
		return errorReason;
	}

}
