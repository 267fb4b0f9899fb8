/*
 * Maps the musicPlayFileList XML message in the urn:skylight namespace. It holds a user id, a
 * device SN, a version attribute, a music file list and a ResponseStatus. Every mapped member is
 * optional, so the same class can be filled in as an outgoing request without a status or read
 * back as a reply that carries one. Missing members come back as null.
 */
package com.raltania.family.model.camera;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "musicPlayFileList")
public class MusicPlayFileList implements Serializable {

    private static final long serialVersionUID = 8001709420389379570L;

    /**
     * Optional, so a message without userId still parses and leaves this null.
     */
    @Element(required = false)
    private String userId;

    /**
     * The XML element is named SN while the field is sn, so renaming the field leaves the wire
     * format unchanged, but changing the name attribute does not.
     */
    @Element(name="SN", required = false)
    private String sn;

    @Attribute(name = "version", required = false)
    private String version;

    @Element(required = false)
    private MusicFileList musicFileList;
    
    /**
     * Unlike several sibling messages, the status here is optional, so a request built without one
     * can still be written.
     */
    @Element(name = "ResponseStatus", required = false)    
    private ResponseStatus responseStatus;
    

    public MusicPlayFileList() {
        super();
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the sn
     */
    public String getSn() {
        return sn;
    }

    /**
     * @param sn the sn to set
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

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

    public MusicFileList getMusicFileList() {
        return musicFileList;
    }

    public void setMusicFileList(MusicFileList musicFileList) {
        this.musicFileList = musicFileList;
    }

	/**
	 * @return the responseStatus
	 */
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	/**
	 * @param responseStatus the responseStatus to set
	 */
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

}
