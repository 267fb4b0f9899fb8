/*
 * Carries the state of a firmware update, read from or written to an updateFirmwareStatus XML
 * element. The version is an attribute, and every other value is an optional element, so any
 * subset may be present. Results such as updateSuccess and checksumCheckSuccess stay as raw text
 * for callers to compare. A nested ResponseStatus may hold the device's reply status.
 */
package com.raltania.family.model;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Each annotated field has required=false, so a reply containing only some of these elements still
 * reads without error.
 */
@Root(name = "updateFirmwareStatus")
public class UpdateFirmwareStatus implements Serializable {
	private static final long serialVersionUID = -4320063884366445740L;
	/** 版本号 **/
	@Attribute(required = false)
	private String version;
	/** 检测升级请求 结果 **/
	@Element(required = false)
	private String updateSuccess;
	/**
	 * Stays null when the device sends no errorReason element.
	 */
	@Element(required = false)
	private String errorReason;
	/**
	 * Kept as the raw text from the XML; no date parsing happens here.
	 */
	@Element(required = false)
	private String updateTime;
	/** 下载路径 **/
	@Element(required = false)
	private String url;
	/** 版本号 return **/
	@Element(required = false)
	private String fwVersion;
	/** 下载的百分比 **/
	@Element(required = false)
	private int downloadPercentage;
	/** 升级校验成功 或是失败 **/
	@Element(required = false)
	private String checksumCheckSuccess;

	/**
	 * Mapped as a plain string, so only text content is kept here; the field name is capitalised,
	 * but the XML name is the lowercase extensions.
	 */
	@Element(name = "extensions", required = false)
	private String Extensions;
	
	/**
	 * Element name is capitalised ResponseStatus, and the match is case-sensitive.
	 */
	@Element(name="ResponseStatus", required = false)
	private ResponseStatus mResponseStatus;

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	public String getUpdateSuccess() {
		return updateSuccess;
	}

	public void setUpdateSuccess(String updateSuccess) {
		this.updateSuccess = updateSuccess;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFwVersion() {
		return fwVersion;
	}

	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}

	/**
	 * The accessor spelling differs from the field, but Simple XML maps the annotated field, so
	 * the XML name stays downloadPercentage; when that element is absent the value remains 0.
	 */
	public int getDownlaodPercentage() {
		return downloadPercentage;
	}

	public void setDownlaodPercentage(int downlaodPercentage) {
		this.downloadPercentage = downlaodPercentage;
	}

	public String getChecksumCheckSuccess() {
		return checksumCheckSuccess;
	}

	public void setChecksumCheckSuccess(String checksumCheckSuccess) {
		this.checksumCheckSuccess = checksumCheckSuccess;
	}

	public String getExtensions() {
		return Extensions;
	}

	public void setExtensions(String extensions) {
		Extensions = extensions;
	}

	public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}

	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}
}
