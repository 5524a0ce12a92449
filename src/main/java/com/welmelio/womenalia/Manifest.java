/*
 * Permission name strings, scoped to the app package, for cloud-to-device messages and map data.
 */
package com.welmelio.womenalia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.welmelio.womenalia.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.welmelio.womenalia.permission.MAPS_RECEIVE";
    }
}
