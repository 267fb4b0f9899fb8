/*
 * Maps the appGetFileList command the phone sends to request a file list for a device. It carries
 * a version attribute, the product serial number and a service type, and all three may be absent
 * when read.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="appGetFileList")
public class AppGetFileList implements Serializable{

	private static final long serialVersionUID = 3601307232460540557L;
     
	/*	手机端向服务器发送指令
	客户端向服务器上发送的指令，指令格式采用xml格式封装，见下列参数解释
	<appGetFileList version="1.01">
	<SN>sn-2014120706181829</SN>
	<serviceType>0</serviceType>
	</appGetFileList>*/
	
	@Attribute(required = false)
	private String version; //请求指令消息体的当前版本号，示例1.00，此字段由手机APP填写
	
	@Element(required = false)
	private String SN; //产品唯一序列号
	
	/**
	 * Kept as a string, so the digit codes listed beside it pass through as text, for example "2"
	 * for jpg, with no numeric check.
	 */
	@Element(required = false)
	private String serviceType; //请求文件消息1位，文件类型格式为：
								//avi格式为0，mp3格式为1，jpg格式为2

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSN() {
		return SN;
	}

	public void setSN(String sN) {
		SN = sN;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
