/*
 * Pulls statusCode and statusStr out of a reply XML string by plain text search rather than a
 * parser. A caller can clean the holder, parse a reply, then read the code and text; the valid
 * flag is separate and is set only by the caller. Parsing overwrites a field only when both of its
 * tags are found, so values from an earlier reply remain unless clean is called first.
 */
package com.valberix.jstun.bean.xmlbean;

import com.valberix.jstun.util.Utility;

public class XmlValidbean {

	/**
	 * Public and also exposed through setValid; parse never changes it.
	 */
	public boolean valid = false;// 验证是否可用.

	/**
	 * -1 means no code was parsed or the text between the tags was not an integer.
	 */
	private int statusCode = -1;

	private String statusStr = "";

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
	 * Null or empty input leaves every field as it was.
	 */
	public void parse(String replyXml) {
		if (!Utility.isEmpty(replyXml)) {
			parseStatusCode(replyXml);
			parseStatusStr(replyXml);
		}
	}

	private void parseStatusCode(String replyXml) {
		int s = replyXml.indexOf("<statusCode>");
		int e = replyXml.indexOf("</statusCode>");
		if (s == -1 || e == -1) {
			return;
		}
		// Takes the text between the first opening tag and the first closing tag; for
		// "<statusCode>200</statusCode>" that is "200", which becomes 200.
		String temp = replyXml.substring(s + "<statusCode>".length(), e);
		try {
			statusCode = Integer.parseInt(temp);
		} catch (Exception ex) {
			// A non-numeric value such as "abc" resets the code to -1 instead of keeping an
			// earlier one.
			statusCode = -1;
			ex.printStackTrace();
		}
	}

	private void parseStatusStr(String replyXml) {
		int s = replyXml.indexOf("<statusStr>");
		int e = replyXml.indexOf("</statusStr>");
		if (s == -1 || e == -1) {
			return;
		}
		// Stored as raw text, so entities or nested markup between the tags are kept as they are.
		statusStr = replyXml.substring(s + "<statusStr>".length(), e);
	}
}
