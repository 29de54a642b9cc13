/*
 * Declares the custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.jalvonex.apps.valnodex;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jalvonex.apps.valnodex.permission.JPUSH_MESSAGE";
    }
}
