/*
 * Reply listing countries on their own, using the same Pais type that ResponseConfiguracionGeneral
 * carries in its paises list, with a status string.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoPaises {

    @SerializedName("paises")
    private List<Pais> paises;

    @SerializedName("status")
    private String status;

    public List<Pais> getPaises() {
        return paises;
    }

    public String getStatus() {
        return status;
    }

    public void setPaises(List<Pais> paises) {
        this.paises = paises;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
