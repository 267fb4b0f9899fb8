/*
 * Maps the appDeleteFile XML message in the urn:skylight namespace to a Java object through Simple
 * XML annotations, carrying only a music file list element and a version attribute, both optional.
 */
package com.raltania.family.model.camera;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "appDeleteFile")
public class AppDeleteFile implements Serializable {

    private static final long serialVersionUID = -4773086480239372001L;

    /**
     * When the element is absent on read the field stays null, and because it is not required a
     * null value is simply left out when the object is written.
     */
    @Element(required = false)
    private MusicFileList musicFileList;

    @Attribute(name = "version", required = false)
    private String version;

    public AppDeleteFile() {
        super();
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

}
