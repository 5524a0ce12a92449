/*
 * Wraps the reply for a post's detail: a status string and a PostDetalle nested under the "post"
 * key, which Gson builds from the inner JSON object.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

public class ResponseDetallePost {

    @SerializedName ("post")
    private PostDetalle post;

    @SerializedName ("status")
    private String status;

    public PostDetalle getPost() {
        return post;
    }

    public String getStatus() {
        return status;
    }

    public void setPost(PostDetalle post) {
        this.post = post;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
