/*
 * Carries one publication as sent by the server: ids, title, link, description, image, date, video
 * data and body text, each bound by @SerializedName to the JSON key of the same name. It is
 * Serializable with a fixed serialVersionUID of 1, so stored or passed copies keep reading as long
 * as the fields stay compatible. Beyond its accessors it has no logic, and any field whose key is
 * absent keeps Gson's default: null for strings and 0 for ints.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Publicacion implements Serializable{

    private static final long serialVersionUID = 1L;

    @SerializedName ("idPublicacion")
    private int idPublicacion;

    @SerializedName ("idTipo")
    private int idTipo;

    @SerializedName ("titulo")
    private String titulo;

    @SerializedName ("url")
    private String url;

    @SerializedName ("descripcion")
    private String descripcion;

    @SerializedName ("imagen")
    private String imagen;

    /**
     * The date is kept as the raw string from the JSON; nothing here parses or validates it.
     */
    @SerializedName ("fecha")
    private String fecha;

    /**
     * video is an int rather than a boolean, so Gson reads it from a JSON number and leaves it at
     * 0 when the key is missing; the link itself is held apart in urlVideo.
     */
    @SerializedName ("video")
    private int video;

    @SerializedName ("urlVideo")
    private String urlVideo;

    @SerializedName ("tituloImagen")
    private String tituloImagen;

    @SerializedName ("texto")
    private String texto;

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public int getIdPublicacion() {
        return idPublicacion;
    }

    public int getIdTipo() {
        return idTipo;
    }

    public String getImagen() {
        return imagen;
    }

    public String getTexto() {
        return texto;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTituloImagen() {
        return tituloImagen;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public int getVideo() {
        return video;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setIdPublicacion(int idPublicacion) {
        this.idPublicacion = idPublicacion;
    }

    public void setIdTipo(int idTipo) {
        this.idTipo = idTipo;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setTituloImagen(String tituloImagen) {
        this.tituloImagen = tituloImagen;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public void setVideo(int video) {
        this.video = video;
    }
}
