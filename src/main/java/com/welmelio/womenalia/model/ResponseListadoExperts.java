/*
 * Reply for a page of experts: the list of Expert objects, the number of pages, a tope value with
 * its urlTope string, and a status string, all filled by Gson from their keys.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoExperts {

    /**
     * The JSON key is "expertos" while the field and accessors use experts, so only the annotation
     * binds them.
     */
    @SerializedName("expertos")
    private List<Expert> experts;

    @SerializedName("paginas")
    private int paginas;

    @SerializedName("tope")
    private int tope;

    @SerializedName("urlTope")
    private String urlTope;

    @SerializedName("status")
    private String status;

    public List<Expert> getExperts() {
        return experts;
    }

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

    public void setExperts(List<Expert> experts) {
        this.experts = experts;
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
