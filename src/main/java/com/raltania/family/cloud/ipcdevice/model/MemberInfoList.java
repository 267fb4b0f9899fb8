/*
 * Wraps a memberInfoList element of inline MemberInfo entries. The list is optional and may be
 * null after reading.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "memberInfoList")
public class MemberInfoList implements Serializable {

	private static final long serialVersionUID = -4134739011194654988L;

	/**
	 * The field has the same name as its type, MemberInfo, and the setter assigns it without using
	 * this.
	 */
	@ElementList(inline = true, required = false)
	private List<MemberInfo> MemberInfo;

	public List<MemberInfo> getMemberInfo() {
		return MemberInfo;
	}

	public void setMemberInfo(List<MemberInfo> memberInfo) {
		MemberInfo = memberInfo;
	}
}
