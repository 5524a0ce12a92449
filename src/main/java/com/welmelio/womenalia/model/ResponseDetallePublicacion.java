/*
 * Wraps the reply for a publication's detail: a status string and a PublicacionDetalle nested
 * under the "publicacion" key, which in turn holds the comment count and the comments.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

public class ResponseDetallePublicacion {
    @SerializedName ("status")
    private String status;

    @SerializedName ("publicacion")
    private PublicacionDetalle publicacion;

    public PublicacionDetalle getPublicacion() {
        return publicacion;
    }

    public String getStatus() {
        return status;
    }

    public void setPublicacion(PublicacionDetalle publicacion) {
        this.publicacion = publicacion;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
