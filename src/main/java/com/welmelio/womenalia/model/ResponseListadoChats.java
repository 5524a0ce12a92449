/*
 * Reply listing chats, read by Gson from the keys "chats" and "status". It is Serializable with
 * serialVersionUID 1, which needs every Chat in the list to be Serializable when the object is
 * written out.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListadoChats implements Serializable{

    private static final long serialVersionUID = 1L;

    @SerializedName ("chats")
    private ArrayList<Chat> chats;

    @SerializedName ("status")
    private String status;

    public ArrayList<Chat>  getChats() {
        return chats;
    }

    public String getStatus() {
        return status;
    }

    public void setChats(ArrayList<Chat> chats) {
        this.chats = chats;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
