/*
 * Reply listing notifications: a status string and a List of Notificacion read by Gson from keys
 * of the same name; either stays null when its key is absent.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoNotificaciones {

    @SerializedName ("notificaciones")
    private List<Notificacion> notificaciones;

    @SerializedName ("status")
    private String status;

    public List<Notificacion> getNotificaciones() {
        return notificaciones;
    }

    public String getStatus() {
        return status;
    }

    public void setNotificaciones(List<Notificacion> notificaciones) {
        this.notificaciones = notificaciones;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
