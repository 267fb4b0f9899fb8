/*
 * Maps the appThirdWechat reply root; the class declares no fields, so it holds no reply values.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Reply to a WeChat login (users/thirdWechat).
 */
@Root(name = "appThirdWechat")
public class MAppUserLogin implements Serializable {

	private static final long serialVersionUID = 6227310273218231907L;
}
