/*
 * Request body for a horizontal image flip, serialized as a flipHorizontal root in urn:skylight
 * with one required boolean element and an optional version attribute.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 水平翻转接口请求
 * 
 * 
 */
@Namespace(reference = "urn:skylight")
@Root(name = "flipHorizontal")
public class FlipHorizontal implements Serializable {

	private static final long serialVersionUID = 3875662027833701685L;
	
	/**
	 * Primitive boolean, so an object that was never set writes false; its accessor is named
	 * isFlipHorizontal, following the bean convention for booleans.
	 */
	@Element(name = "isFlipHorizontal")
	private boolean isFlipHorizontal;

	@Attribute(name = "version", required = false)
	private String version;
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isFlipHorizontal() {
		return isFlipHorizontal;
	}

	public void setFlipHorizontal(boolean isFlipHorizontal) {
		this.isFlipHorizontal = isFlipHorizontal;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
