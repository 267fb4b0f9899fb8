/*
 * Reads the appQueryProduct reply in the urn:skylight namespace, holding a version attribute plus
 * a status and a ProductInfo child.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "appQueryProduct")
@Namespace(reference="urn:skylight")
public class AppQueryProductResponse implements Serializable{

	private static final long serialVersionUID = 4667294098105072693L;

	@Attribute(required = false)
	private String version;
	
	@Element(name = "ResponseStatus")
	private ResponseStatus mResponseStatus;
	
	
	/**
	 * Both ResponseStatus and ProductInfo are required, so any reply lacking either child fails to
	 * read with an exception rather than leaving a field null.
	 */
	@Element(name = "ProductInfo")
	private ProductInfo mProductInfo;
	
	public ResponseStatus getmResponseStatus() {
		return mResponseStatus;
	}
	public void setmResponseStatus(ResponseStatus mResponseStatus) {
		this.mResponseStatus = mResponseStatus;
	}
	public ProductInfo getmProductInfo() {
		return mProductInfo;
	}
	public void setmProductInfo(ProductInfo mProductInfo) {
		this.mProductInfo = mProductInfo;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	
}
