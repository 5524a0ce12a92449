/*
 * Reply listing comments: a status string and a List of Comentario read from keys of the same
 * name. The getter and setter hand over the list reference itself.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoComentarios {

    @SerializedName("comentarios")
    private List<Comentario> comentarios;

    @SerializedName("status")
    private String status;

    public List<Comentario> getComentarios() {
        return comentarios;
    }

    public String getStatus() {
        return status;
    }

    public void setComentarios(List<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
