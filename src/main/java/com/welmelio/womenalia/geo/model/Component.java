package com.welmelio.womenalia.geo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One address component, e.g. a route or a locality, with the types it is.
 */
public class Component {
    @SerializedName("long_name")
    private String longName;

    @SerializedName("short_name")
    private String shortName;

    @SerializedName("types")
    private List<String> types;

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
