/*
 * Maps an appGetSnapshot XML reply: a required ResponseStatus child, an optional url element and
 * an optional version attribute.
 */
package com.raltania.family.model;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * AppGetSnap model mapping
 */
@Root( name = "appGetSnapshot")
public class AppGetSnapshot implements Serializable{

	private static final long serialVersionUID = 1558584748406718156L;

	/**
	 * Mapped to the element ResponseStatus. A reply without it fails to deserialize, while url may
	 * be absent and then stays null.
	 */
	@Element( name = "ResponseStatus")
	private ResponseStatus mResponseStatus;
	
	@Element( required = false)
	private String url;
	
	@Attribute(required = false)
	private String version;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}

	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}
	
	
}
