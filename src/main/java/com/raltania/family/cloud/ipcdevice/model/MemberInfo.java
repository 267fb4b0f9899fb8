/*
 * Maps a memberInfo element onto a member's id, email, nick name, Portrait and the devices linked
 * to that member. The device list comes from a nested lower-case deviceInfoList element read by
 * DeviceInfoList1, whose entries use the model.cloud DeviceInfo type.
 */
package com.raltania.family.cloud.ipcdevice.model;

import com.raltania.family.model.cloud.Portrait;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "memberInfo")
public class MemberInfo implements Serializable {

	private static final long serialVersionUID = 5575570486678344111L;

	@Element(required = false)
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Element(name = "email", required = false)
	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Element(name = "nickName", required = false)
	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Portrait is the model.cloud type, imported explicitly.
	 */
	@Element(name = "portrait", required = false)
	private Portrait portrait;

	public Portrait getPortrait() {
		return portrait;
	}

	public void setPortrait(Portrait portrait) {
		this.portrait = portrait;
	}

	/**
	 * This is the only required element: a memberInfo without deviceInfoList fails to read even
	 * when every other field is present.
	 */
	@Element(name = "deviceInfoList")
	private DeviceInfoList1 deviceInfoList;

	public DeviceInfoList1 getDeviceInfoList() {
		return deviceInfoList;
	}

	public void setDeviceInfoList(DeviceInfoList1 deviceInfoList) {
		this.deviceInfoList = deviceInfoList;
	}
}
