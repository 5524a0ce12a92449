/*
 * Top-level Gson model of a feed response; its "data" key maps onto a Data object, which in turn
 * holds the Thumbnail.
 */
package com.welmelio.womenalia.model.youtube;

import com.google.gson.annotations.SerializedName;

public class FeedResponse {

    @SerializedName("data")
    private Data data;

    public  Data getData() {
        return data;
    }

    public void  setData(Data data) {
        this.data = data;

    }
}
