/*
 * Maps a circleMemberDevice XML element. It extends DeviceInformation and adds no fields of its
 * own, only this root element name and its own serialization id.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "circleMemberDevice")
public class CircleMemberDevice extends DeviceInformation implements Serializable {

    private static final long serialVersionUID = 8633216548992343948L;
    
    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
