/*
 * Reply carrying one user's detail together with a status string.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

public class ResponseDetalleUsuario {

    /**
     * The JSON key is "contacto", while the field is user and its accessors are getUsuarioDetalle
     * and setUsuarioDetalle.
     */
    @SerializedName ("contacto")
    private UsuarioDetalle user;

    @SerializedName ("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public UsuarioDetalle getUsuarioDetalle() {
        return user;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsuarioDetalle(UsuarioDetalle user) {
        this.user = user;
    }
}
