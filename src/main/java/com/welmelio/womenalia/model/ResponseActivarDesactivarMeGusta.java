/*
 * Server reply to turning a like on or off for a post: Gson fills the post id, a status string and
 * the like count from keys of the same name. numMeGusta is the total the server reports after the
 * change, not a value counted here.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

public class ResponseActivarDesactivarMeGusta {

    @SerializedName ("idPost")
    private int idPost;

    @SerializedName ("status")
    private String status;

    @SerializedName ("numMeGusta")
    private int numMeGusta;

    public int getIdPost() {
        return idPost;
    }

    public int getNumMeGusta() {
        return numMeGusta;
    }

    public String getStatus() {
        return status;
    }

    public void setIdPost(int idPost) {
        this.idPost = idPost;
    }

    public void setNumMeGusta(int numMeGusta) {
        this.numMeGusta = numMeGusta;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
