/*
 * Holds one permission name string as a constant.
 */
package com.raltania.Hummingbird;

public final class Manifest {
    public static final class permission {
        public static final String Hummingbird = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.skylight.Hummingbird";
    }
}
