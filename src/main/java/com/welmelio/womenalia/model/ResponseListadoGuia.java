/*
 * Reply for a page of guide entries with the same paging fields as the job and expert listings:
 * paginas, tope, urlTope and a status string, all read by Gson by key.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoGuia {

    /**
     * The key "guia" is singular while the field is guias; the getter sits between the field
     * declarations but behaves like the others and returns the stored list.
     */
    @SerializedName("guia")
    private List<Guia> guias;

    public List<Guia> getGuias() {
        return guias;
    }

    @SerializedName("paginas")
    private int paginas;

    @SerializedName("tope")
    private int tope;

    @SerializedName("urlTope")
    private String urlTope;

    @SerializedName("status")
    private String status;

    public int getPaginas() {
        return paginas;
    }

    public String getStatus() {
        return status;
    }

    public int getTope() {
        return tope;
    }

    public String getUrlTope() {
        return urlTope;
    }

    public void setGuias(List<Guia> guias) {
        this.guias = guias;
    }

    public void setPaginas(int paginas) {
        this.paginas = paginas;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTope(int tope) {
        this.tope = tope;
    }

    public void setUrlTope(String urlTope) {
        this.urlTope = urlTope;
    }
}
