/*
 * Maps an IOOutputPortList element in the urn:skylight namespace. It holds IOOutputPort entries
 * directly under the root, plus an optional version attribute.
 */
package com.raltania.family.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * IOOutputPortList
 */
@Namespace( reference = "urn:skylight" )
@Root( name = "IOOutputPortList")
public class IOOutputPortList implements Serializable {

	private static final long serialVersionUID = 7735187095554133583L;

	@Attribute( required = false)
	private String version;
	
	/**
	 * Inline list, so there is no wrapper element. Each IOOutputPort child carries its own
	 * namespace declaration and optional version attribute as well.
	 */
	@ElementList(inline = true )
	private List<IOOutputPort> mIOOutputPorts;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<IOOutputPort> getmIOOutputPorts() {
		return mIOOutputPorts;
	}

	public void setmIOOutputPorts(List<IOOutputPort> mIOOutputPorts) {
		this.mIOOutputPorts = mIOOutputPorts;
	}


}
