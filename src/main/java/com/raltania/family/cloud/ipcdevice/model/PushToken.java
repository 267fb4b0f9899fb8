/*
 * Maps the token element in the urn:skylight namespace, which carries a push token string, a
 * system type string and an optional version attribute. All three are optional, so any of them may
 * be null after reading.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "token")
public class PushToken implements Serializable {

	private static final long serialVersionUID = 6725842278353106043L;
	/**
	 * Element names come from the field names, so this field reads and writes <pushToken> and the
	 * next one <systemType>.
	 */
	@Element(required = false)
	private String pushToken;
	@Element(required = false)
	private String systemType;
	@Attribute(required = false)
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

}
