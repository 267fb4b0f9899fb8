/*
 * Loads each zone child of the root into a map keyed by its id attribute, with the element text as
 * the value.
 */
package com.raltania.family.utils;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

import java.util.Map;

/**
 * The asset time_zone.xml that TimeUtil reads: phone time zone id to the zone the camera takes.
 */
@Root(name = "PhoneTimeZones", strict = false)
public class PhoneTimeZones {

    /**
     * When no zone entries are present, the map stays null rather than empty.
     */
    @ElementMap(entry = "zone", key = "id", attribute = true, inline = true, required = false)
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }
}
