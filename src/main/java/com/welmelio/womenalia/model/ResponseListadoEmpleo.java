/*
 * Reply for one page of a job listing: the jobs, the page count in paginas, a tope value with its
 * urlTope string, and a status. Each is read by Gson from the key of the same name.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoEmpleo {

    @SerializedName ("jobs")
    private List<Job> jobs;

    @SerializedName("paginas")
    private int paginas;

    /**
     * status is declared as an int here, so Gson reads a JSON number for it and getStatus returns
     * 0 when the key is missing, unlike the string status of the other replies.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("tope")
    private int tope;

    @SerializedName("urlTope")
    private String urlTope;

    public List<Job> getJobs() {
        return jobs;
    }

    public int getPaginas() {
        return paginas;
    }

    public int getTope() {
        return tope;
    }

    public String getUrlTope() {
        return urlTope;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

    public void setPaginas(int paginas) {
        this.paginas = paginas;
    }

    public void setTope(int tope) {
        this.tope = tope;
    }

    public void setUrlTope(String urlTope) {
        this.urlTope = urlTope;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
