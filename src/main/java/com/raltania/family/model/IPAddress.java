/*
 * Reads the ipAddress element of an interface's IPAddress block; other children are skipped, and a
 * missing address makes getIpAddress return null.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * IPAddress of one network interface.
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "IPAddress", strict = false)
public class IPAddress implements Serializable {

	private static final long serialVersionUID = -1795416390217731245L;

	@Element( required = false)
	private String ipAddress;

	public String getIpAddress() {
		return ipAddress;
	}
}
