/*
 * Reply after writing a comment: Gson fills the status string, the id of the publication the
 * comment went to and the comment count. numComentarios is the server's total after the write, not
 * a value counted here, and stays 0 if the key is missing.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

public class ResponseEscribirComentario {

    @SerializedName("numComentarios")
    private int numComentarios;

    @SerializedName("status")
    private String status;

    @SerializedName("idPublicacion")
    private int idPublicacion;

    public int getIdPublicacion() {
        return idPublicacion;
    }

    public int getNumComentarios() {
        return numComentarios;
    }

    public String getStatus() {
        return status;
    }

    public void setIdPublicacion(int idPublicacion) {
        this.idPublicacion = idPublicacion;
    }

    public void setNumComentarios(int numComentarios) {
        this.numComentarios = numComentarios;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
