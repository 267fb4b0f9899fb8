/*
 * Binds the portrait element without a namespace; no attributes or child elements are mapped.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * The portrait of a member.
 */
@Root(name = "portrait")
public class Portrait implements Serializable {

	private static final long serialVersionUID = 8369871322291453108L;
}
