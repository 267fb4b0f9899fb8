/*
 * Holds the outcome of one cloud call: the status code (default 200), the body text, timeout and
 * unknown-host flags, any caught exception, and an optional raw stream.
 */
package com.raltania.family.model.cloud;

import com.raltania.family.model.cloud.utils.StringUtils;

import java.io.InputStream;

public class InvokeResponse {
	private int status = 200;
	private String responseContent;
	private boolean timeOut = false;
	private boolean hostUnfind = false;
	private Exception mException = null;
	private InputStream inputStream = null;

	/**
	 * Returns "" instead of null so callers can parse without a null check.
	 */
	public String getResponseContent() {
		return StringUtils.isEmpty(responseContent) ? "" : responseContent;
	}

	public void setResponseContent(String responseContent) {
		this.responseContent = responseContent;
	}

	public boolean isTimeOut() {
		return timeOut;
	}

	public void setTimeOut(boolean timeOut) {
		this.timeOut = timeOut;
	}

	public boolean isHostUnfind() {
		return hostUnfind;
	}

	public void setHostUnfind(boolean hostUnfind) {
		this.hostUnfind = hostUnfind;
	}

	public Exception getException() {
		return mException;
	}

	public void setException(Exception e) {
		this.mException = e;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * True only when the status is in HttpHelper.STATUS_SUCCESS.
	 */
	public boolean success() {
		return HttpHelper.STATUS_SUCCESS.contains(status);
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

}
