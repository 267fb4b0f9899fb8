package com.valberix.jstun.bean.xmlbean;

import com.valberix.jstun.util.Utility;

/**
 * Pulls statusCode and statusStr out of a reply by plain text search, not a full XML parse.
 */
public class XmlValidbean {

	public boolean valid = false;// 验证是否可用.

	private int statusCode = -1;

	private String statusStr = "";

	/**
	 * Resets to the same values as a fresh instance so one object can be reused across replies.
	 */
	public void clean() {
		valid = false;
		statusCode = -1;
		statusStr = "";
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusStr() {
		return statusStr;
	}

	/**
	 * Empty input leaves the previous values untouched; call clean first to avoid stale results.
	 */
	public void parse(String attrm_to) {
		if (!Utility.isEmpty(attrm_to)) {
			parseStatusCode(attrm_to);
			parseStatusStr(attrm_to);
		}
	}

	private void parseStatusCode(String attrm_to) {
		// Takes the first occurrence of each tag; if the closing tag comes before the opening one,
		// substring throws.
		int s = attrm_to.indexOf("<statusCode>");
		int e = attrm_to.indexOf("</statusCode>");
		if (s == -1 || e == -1) {
			return;
		}
		String temp = attrm_to.substring(s + "<statusCode>".length(), e);
		try {
			// Surrounding whitespace is not trimmed, so "<statusCode> 0</statusCode>" fails to
			// parse and gives -1.
			statusCode = Integer.parseInt(temp);
		} catch (Exception ex) {
			statusCode = -1;
			ex.printStackTrace();
		}
	}

	private void parseStatusStr(String attrm_to) {
		int s = attrm_to.indexOf("<statusStr>");
		int e = attrm_to.indexOf("</statusStr>");
		if (s == -1 || e == -1) {
			return;
		}
		statusStr = attrm_to.substring(s + "<statusStr>".length(), e);
	}
}
