/*
 * Gson model for two thumbnail image strings read from the JSON keys "sqDefault" and "hqDefault".
 * FeedResponse reaches it through Data, and each field has a plain getter and setter.
 */
package com.welmelio.womenalia.model.youtube;

import com.google.gson.annotations.SerializedName;

public class Thumbnail {

    @SerializedName("sqDefault")
    private String sqDefault;
    @SerializedName("hqDefault")
    private String hqDefault;

    public String getHqDefault() {
        return hqDefault;
    }

    public String getSqDefault() {
        return sqDefault;
    }

    public void setHqDefault(String hqDefault) {
        this.hqDefault = hqDefault;
    }

    public void setSqDefault(String sqDefault) {
        this.sqDefault = sqDefault;
    }
}
