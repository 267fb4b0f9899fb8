/*
 * Maps the reply's requestUrl root, the same name RequestUrl writes; it declares no fields of its
 * own.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Reply to RequestUrl.
 */
@Root(name = "requestUrl")
public class RequestUrlResponse implements Serializable {

	private static final long serialVersionUID = 2560345357326000265L;
}
