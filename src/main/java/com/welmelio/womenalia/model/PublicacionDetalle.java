/*
 * Detail of a publication's comments as read by Gson: the server's comment count and the list of
 * comments, both under keys of the same name. Unlike Publicacion it is not Serializable.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PublicacionDetalle {

    @SerializedName ("numComentarios")
    private int numComentarios;

    @SerializedName ("comentarios")
    private ArrayList<Comentario> comentarios;

    public ArrayList<Comentario> getComentarios() {
        return comentarios;
    }

    public int getNumComentarios() {
        return numComentarios;
    }

    public void setComentarios(ArrayList<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public void setNumComentarios(int numComentarios) {
        this.numComentarios = numComentarios;
    }
}
