/*
 * Reply listing the users who liked something: the list comes from "usuariosMeGusta", the same key
 * PostDetalle uses, is exposed here as usuarios, and sits beside a status string.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoMeGusta {

    @SerializedName("usuariosMeGusta")
    private List<Usuario> usuarios;

    @SerializedName("status")
    private String status;

    public List<Usuario> getUsuarios() {
        return usuarios;
    }

    public String getStatus() {
        return status;
    }

    public void setUsuarios(List<Usuario> usuarios) {
        this.usuarios = usuarios;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
