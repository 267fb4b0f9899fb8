/*
 * Serializable holder for the list of message id strings that MsgCountManager caches as the badge
 * set.
 */
package com.raltania.baidu.push;

import java.io.Serializable;
import java.util.List;

public class MessageIds implements Serializable {
	private static final long serialVersionUID = -6234678163947266358L;
	private List<String> msIds;

	public List<String> getMsIds() {
		
		return msIds;
	}

	public void setMsIds(List<String> msIds) {
		this.msIds = msIds;
	}

}
