/*
 * Base for the XML message beans: each subclass constructor fixes a type name, which getType reads
 * back.
 */
package com.valberix.jstun.bean.xmlbean;

public class IUpdateInfo {
	protected String type = "";

	protected IUpdateInfo(String _type) {
		type = _type;
	}

	public String getType() {
		return this.type;
	}

}
