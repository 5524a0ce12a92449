package com.welmelio.womenalia.geo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One result of the geocoding reply: its address components and its position.
 */
public class Result {
    @SerializedName("address_components")
    private List<Component> components;

    @SerializedName("geometry")
    private Geometry geometry;

    public List<Component> getComponents() {
        return components;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
