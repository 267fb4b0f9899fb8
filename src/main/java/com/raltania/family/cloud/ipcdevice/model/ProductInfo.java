/*
 * Names the ProductInfo element for XML mapping; the class declares no fields beyond its
 * serialization id.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * The product part of AppQueryProductResponse.
 */
@Root(name = "ProductInfo")
public class ProductInfo implements Serializable {

	private static final long serialVersionUID = 5744528578737422913L;
}
