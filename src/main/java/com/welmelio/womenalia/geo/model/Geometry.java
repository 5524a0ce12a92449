/*
 * Holds a geocoding result's location object and reads the latitude and longitude from it.
 */
package com.welmelio.womenalia.geo.model;

import com.google.gson.annotations.SerializedName;

/**
 * The position of a geocoding result.
 */
public class Geometry {
    @SerializedName("location")
    private Location location;

    public double getLatitude() {
        return location.getLatitud();
    }

    public double getLongitude() {
        return location.getLongitud();
    }
}
