/*
 * Reply with a chat's messages: Gson fills the status string and the list of MensajeChat from the
 * keys "status" and "mensajes". The list stays null if its key is missing.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseDetalleChat {

    @SerializedName("status")
    private String status;

    @SerializedName("mensajes")
    private ArrayList<MensajeChat> mensajes;

    public ArrayList<MensajeChat> getMensajes() {
        return mensajes;
    }

    public String getStatus() {
        return status;
    }

    public void setMensajes(ArrayList<MensajeChat> mensajes) {
        this.mensajes = mensajes;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
