/*
 * Gson model that holds the thumbnail object found under the "thumbnail" key of a feed response's
 * data section.
 */
package com.welmelio.womenalia.model.youtube;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("thumbnail")
    private Thumbnail thumbnail;

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }
}
