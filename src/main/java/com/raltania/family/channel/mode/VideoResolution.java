/*
 * Maps a VideoResolution element in the urn:skylight namespace, and only its optional version
 * attribute.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The resolution of one streaming channel; no caller reads its elements, so reading skips them.
 */
@Namespace(reference = "urn:skylight")
@Root(name = "VideoResolution", strict = false)
public class VideoResolution implements Serializable {
    private static final long serialVersionUID = 6207765305958218412L;

    @Attribute(required = false)
    private String version;
}
