/*
 * Maps an eventGifUrl reply onto GIF and picture URLs, an id, a frame count, a ResponseStatus and
 * a version attribute. Every member is optional, so a reply that carries only ResponseStatus reads
 * with the other fields null.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "eventGifUrl")
public class EventGifUrl implements Serializable {

	private static final long serialVersionUID = 521948704332012984L;
	@Element(required = false)
	private String gifUrl;

	public String getGifUrl() {
		return gifUrl;
	}

	public void setGifUrl(String gifUrl) {
		this.gifUrl = gifUrl;
	}

	/**
	 * The id is held as text, unlike the integer id of EventAlertNotification.
	 */
	@Element(required = false)
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The frame count is kept as raw element text with no numeric parsing, so callers must convert
	 * it themselves.
	 */
	@Element(required = false)
	private String gifFrames;

	public String getGifFrames() {
		return gifFrames;
	}

	public void setGifFrames(String gifFrames) {
		this.gifFrames = gifFrames;
	}

	@Element(required = false)
	private String pictureUrl;

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	@Element(name = "ResponseStatus", required = false)
	private ResponseStatus responseStatus;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * Mapped as an attribute on the root element rather than as a child element.
	 */
	@Attribute(required = false)
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
