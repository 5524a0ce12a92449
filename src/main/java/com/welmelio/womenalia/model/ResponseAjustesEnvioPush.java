/*
 * Reply carrying the push-notification settings: a status string and the list of notification
 * types, each read by Gson from the key of the same name. The list is returned as stored, and a
 * missing key leaves it null.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseAjustesEnvioPush {

    @SerializedName ("tiposNotificaciones")
    private List<TipoNotificacion> tiposNotificaciones;

    @SerializedName ("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public List<TipoNotificacion> getTiposNotificaciones() {
        return tiposNotificaciones;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTiposNotificaciones(List<TipoNotificacion> tiposNotificaciones) {
        this.tiposNotificaciones = tiposNotificaciones;
    }
}
