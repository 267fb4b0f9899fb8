/*
 * Binds the queryCircleList element without a namespace; with no mapped fields an instance holds
 * nothing.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * The family circles of a user (family/queryCircle).
 */
@Root(name = "queryCircleList")
public class QueryCircleList implements Serializable {

	private static final long serialVersionUID = -3588915103858455268L;
}
