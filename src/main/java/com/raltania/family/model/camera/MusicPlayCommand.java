/*
 * Extends the base music play command with an SN element naming the target camera, under its own
 * musicPlayCommand root; a serial left unset is omitted when written.
 */
package com.raltania.family.model.camera;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A music play command addressed to one camera by serial number.
 */
@Root(name = "musicPlayCommand")
public class MusicPlayCommand extends com.raltania.family.model.MusicPlayCommand {

    private static final long serialVersionUID = 2268436512013978437L;

    @Element(name = "SN", required = false)
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
