package com.welmelio.womenalia.model.youtube;

import com.google.gson.annotations.SerializedName;

public class Thumbnail {

    @SerializedName("sqDefault")
    private String sqDefaul;
    @SerializedName("hqDefault")
    private String hqDefault;

    public String getHqDefault() {
        return hqDefault;
    }

    public String getSqDefaul() {
        return sqDefaul;
    }

    public void setHqDefault(String hqDefault) {
        this.hqDefault = hqDefault;
    }

    public void setSqDefaul(String sqDefaul) {
        this.sqDefaul = sqDefaul;
    }
}
