/*
 * Maps a submitFeedback request in the urn:skylight namespace onto four optional text fields and a
 * version attribute.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The namespace reference is set without a prefix, so it acts as the default namespace of the root
 * element.
 */
@Namespace(reference = "urn:skylight")
@Root(name = "submitFeedback")
public class FeedBack implements Serializable {

	private static final long serialVersionUID = 8762174211102889040L;

	@Attribute(required = false)
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * All four elements are optional, so the object can be serialized with any of them left unset.
	 */
	@Element(required = false)
	private String networkType;

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	@Element(required = false)
	private String submitName;

	public String getSubmitName() {
		return submitName;
	}

	public void setSubmitName(String submitName) {
		this.submitName = submitName;
	}

	@Element(required = false)
	private String featureItem;

	public String getFeatureItem() {
		return featureItem;
	}

	public void setFeatureItem(String featureItem) {
		this.featureItem = featureItem;
	}

	/**
	 * Free text, held as given: this class applies no length or format check.
	 */
	@Element(required = false)
	private String errorText;

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}
}
