/*
 * Reads a camera's ResponseStatus reply into four optional strings; strict=false lets the read
 * skip any elements not mapped here.
 */
package com.raltania.family.response.code;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The PSIA reply status a camera sends, e.g.
 * &lt;ResponseStatus&gt;&lt;requestURL/&gt;&lt;statusCode&gt;0&lt;/statusCode&gt;&lt;statusString&gt;OK&lt;/statusString&gt;&lt;id/&gt;&lt;/ResponseStatus&gt;.
 * Status code "0" means success.
 */
@Root(name = "ResponseStatus", strict = false)
public class ResponseStatus implements Serializable {

	private static final long serialVersionUID = 3049325771263846370L;

	/**
	 * Each element name is fixed in its annotation, so renaming a field does not change the XML.
	 */
	@Element(name = "requestURL", required = false)
	private String requestURL;

	@Element(name = "statusCode", required = false)
	private String statusCode;

	@Element(name = "statusString", required = false)
	private String statusString;

	@Element(name = "id", required = false)
	private String id;

	/**
	 * Null when the reply had no statusCode element, so compare as "0".equals(code) to avoid a
	 * NullPointerException.
	 */
	public String getStatusCode() {
		return statusCode;
	}

	public String getStatusString() {
		return statusString;
	}

	/**
	 * Sets the requestURL field despite the different capitalization of the method name.
	 */
	public void setRequestUrl(String requestURL) {
		this.requestURL = requestURL;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}

	public void setId(String id) {
		this.id = id;
	}
}
