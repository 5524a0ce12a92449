/*
 * Reply listing Poi objects under the key "pois" with a status string; Gson fills both, and a
 * missing list stays null.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoPois {

    @SerializedName ("pois")
    private List<Poi> pois;

    @SerializedName ("status")
    private String status;

    public List<Poi> getPois() {
        return pois;
    }

    public String getStatus() {
        return status;
    }

    public void setPois(List<Poi> pois) {
        this.pois = pois;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
