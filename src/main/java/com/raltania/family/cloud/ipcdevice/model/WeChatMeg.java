/*
 * A Serializable type with no fields beyond its serialization constant.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

public class WeChatMeg implements Serializable
{

	private static final long serialVersionUID = 2117332008392695865L;
}
