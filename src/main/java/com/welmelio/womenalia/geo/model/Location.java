package com.welmelio.womenalia.geo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A latitude and longitude pair of the geocoding reply.
 */
public class Location {
    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    public double getLatitud() {
        return lat;
    }

    public double getLongitud() {
        return lng;
    }
}
