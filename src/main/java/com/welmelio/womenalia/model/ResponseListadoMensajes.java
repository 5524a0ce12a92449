/*
 * Reply listing chat messages: the list of MensajeChat is read from the key "chats", not
 * "mensajes" as in ResponseDetalleChat, and sits beside a status string. It is Serializable with
 * serialVersionUID 1.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListadoMensajes implements Serializable{

    private static final long serialVersionUID = 1L;

    @SerializedName ("chats")
    private ArrayList<MensajeChat> chats;

    @SerializedName ("status")
    private String status;

    public ArrayList<MensajeChat> getChats() {
        return chats;
    }

    public String getStatus() {
        return status;
    }

    public void setChats(ArrayList<MensajeChat> chats) {
        this.chats = chats;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
