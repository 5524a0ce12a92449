/*
 * Holds the detail part of a post as Gson reads it from JSON: the comment count, the users who
 * liked it and the comments themselves. Each field is filled from the JSON key of the same name,
 * and the getters hand back the stored lists themselves rather than copies.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostDetalle {

    /**
     * The count comes from the server and is not derived from comentarios, so the two are set
     * separately; a missing key leaves it at 0.
     */
    @SerializedName ("numComentarios")
    private int numComentarios;

    @SerializedName ("usuariosMeGusta")
    private ArrayList<Usuario> usuariosMeGusta;

    @SerializedName ("comentarios")
    private ArrayList<Comentario> comentarios;

    public ArrayList<Comentario> getComentarios() {
        return comentarios;
    }

    public int getNumComentarios() {
        return numComentarios;
    }

    public ArrayList<Usuario> getUsuariosMeGusta() {
        return usuariosMeGusta;
    }

    public void setComentarios(ArrayList<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public void setNumComentarios(int numComentarios) {
        this.numComentarios = numComentarios;
    }

    public void setUsuariosMeGusta(ArrayList<Usuario> usuariosMeGusta) {
        this.usuariosMeGusta = usuariosMeGusta;
    }
}
