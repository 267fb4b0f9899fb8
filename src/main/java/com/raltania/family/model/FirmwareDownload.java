/*
 * Maps a FirmwareDownload XML element that describes a firmware package. The url, fwVersion and
 * md5checksum elements are required on read, while the version attribute and the Extensions
 * element are optional.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Firmware model mapping
 */
@Root( name = "FirmwareDownload")
public class FirmwareDownload  implements Serializable {


	private static final long serialVersionUID = -734537567301319135L;
	
	
	/**
	 * This is the document's version attribute, distinct from the fwVersion element.
	 */
	@Attribute( required = false)
	private String version;	
		
	
	@Element
	private String url;

	@Element
	private String fwVersion;
	
	/*
	 * md5
	 */
	@Element
	private String md5checksum;
	
	/**
	 * The field name is capitalised, so the element is named Extensions; its content is kept as
	 * raw text.
	 */
	@Element(required = false)
	private String Extensions;


	
	public String getVersion() {
		return version;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public String getFwVersion() {
		return fwVersion;
	}


	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}


	public String getMd5checksum() {
		return md5checksum;
	}


	public void setMd5checksum(String md5checksum) {
		this.md5checksum = md5checksum;
	}


	public String getExtensions() {
		return Extensions;
	}


	public void setExtensions(String extensions) {
		Extensions = extensions;
	}
	
	
	
	
}
