/*
 * Wraps a single action_parameter element, which is required, so an extensions element without it
 * fails to parse.
 */
package com.raltania.famliy.schedule.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class Extensions implements Serializable{

 
	private static final long serialVersionUID = -1054388171211597131L;

	@Element
	private ActionParameter action_parameter; 

	public ActionParameter getAction_parameter() {
		return action_parameter;
	}

	public void setAction_parameter(ActionParameter action_parameter) {
		this.action_parameter = action_parameter;
	}

 
}
