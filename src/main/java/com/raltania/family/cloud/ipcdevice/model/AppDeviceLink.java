/*
 * Maps the appDeviceLink request a phone sends to ask the device management platform to connect a
 * device, bound through Simple XML annotations to a root element in the urn:skylight namespace.
 * Only SN must be present. Every other element and the version attribute may be absent, as in the
 * sample below, which omits userId, randomIpc and deviceKind.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "appDeviceLink")
@Namespace(reference="urn:skylight")
public class AppDeviceLink implements Serializable {

	/**
	 * 手机端向设备管理平台申请连接设备
	 */
	private static final long serialVersionUID = -7261946917916687223L;
/*<appDeviceLink version="1.01">
<SN>1234567</SN>
<localTime>201503180933</localTime>
<random>abvdasdds</random>
<deviceName>客厅监视器</deviceName>
</appDeviceLink>*/
	
	@Attribute(required = false)
	private String version;

	/**
	 * The explicit name keeps the XML tag as upper-case SN while the Java field is sn. This is the
	 * one required element, so a document without it fails to read.
	 */
	@Element(name = "SN")
	private String sn;
	
	@Element(required = false)
	private String deviceName;
	
	@Element(required = false)
	private String localTime;
	
	@Element(required = false)
	private String userId;
	
	@Element(required = false)
	private String randomIpc;
	
	/**
	 * A primitive int cannot be null, so a message without deviceKind reads as 0.
	 */
	@Element(required = false)
	private int deviceKind;
	
	@Element(required = false)
	private String random;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRandomIpc() {
		return randomIpc;
	}

	public void setRandomIpc(String randomIpc) {
		this.randomIpc = randomIpc;
	}

	public int getDeviceKind() {
		return deviceKind;
	}

	public void setDeviceKind(int deviceKind) {
		this.deviceKind = deviceKind;
	}

	
	public String getSn() {
		return sn;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getLocalTime() {
		return localTime;
	}

	public void setLocalTime(String localTime) {
		this.localTime = localTime;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
