/*
 * Binds the thirdId reply element, without a namespace, and maps no fields.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Reply to LoginThirdReq.
 */
@Root(name = "thirdId")
public class LoginThirdResp implements Serializable {

	private static final long serialVersionUID = 2173237933985646750L;
}
