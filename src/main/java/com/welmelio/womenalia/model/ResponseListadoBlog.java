/*
 * Reply listing blogs: a status string and a List of Blog objects, both read by Gson from keys of
 * the same name; a missing list stays null.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoBlog {

    @SerializedName ("blogs")
    private List<Blog> blogs;

    @SerializedName("status")
    private String status;

    public List<Blog> getBlogs() {
        return blogs;
    }

    public String getStatus() {
        return status;
    }

    public void setBlogs(List<Blog> blogs) {
        this.blogs = blogs;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
