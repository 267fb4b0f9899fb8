package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Maps enableNotification. The enable element is required, and the version attribute is optional.
 */
@Namespace(reference = "urn:skylight")
@Root(name = "enableNotification")
public class EnableNotificationRequest implements Serializable {

    private static final long serialVersionUID = 6801799420389379570L;

    
    @Element(name = "enable")
    private boolean enable;
    
    @Attribute(required = false)
    private String version;

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the enable
	 */
	public boolean isEnable() {
		return enable;
	}

	/**
	 * @param enable the enable to set
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
