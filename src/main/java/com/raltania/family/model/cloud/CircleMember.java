/*
 * Names the circleMember element for XML mapping; it declares no fields beyond its serialization
 * id.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * One member of a family circle.
 */
@Root(name = "circleMember")
public class CircleMember implements Serializable {

	private static final long serialVersionUID = 7991705791741859447L;
}
