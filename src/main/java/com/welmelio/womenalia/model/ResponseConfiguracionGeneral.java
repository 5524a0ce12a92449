/*
 * Bundles the general configuration sent by the server in one reply: catalogue lists such as
 * challenges, interests, languages, areas, situations, sectors, genders, professions, countries
 * and provinces, plus text fields for cookies, terms and privacy, a video string, a number and a
 * status. Gson maps every field from the JSON key named in its @SerializedName. The class is
 * Serializable with serialVersionUID 1 so the whole bundle can be stored or passed on as one
 * object, which works only if every element type held in its lists, Provincia among them, is
 * Serializable too.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseConfiguracionGeneral implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("retos")
    private ArrayList<Reto> retos;

    @SerializedName("intereses")
    private ArrayList<Interes> intereses;

    @SerializedName("idiomas")
    private ArrayList<Idioma> idiomas;

    @SerializedName("areasPerfil")
    private ArrayList<AreaPerfil> areasPerfil;

    /**
     * A plain int from the JSON; when the key is absent it stays 0.
     */
    @SerializedName("numeroDetalle")
    private int numeroDetalle;

    /**
     * cookies, terminos and privacidad each arrive as a single string from the server; nothing
     * here parses or checks their content.
     */
    @SerializedName("cookies")
    private String cookies;

    @SerializedName("areas")
    private ArrayList<Area> areas;

    @SerializedName("situaciones")
    private ArrayList<Situacion> situaciones;

    @SerializedName("terminos")
    private String terminos;

    @SerializedName("sectores")
    private ArrayList<Sector> sectores;

    @SerializedName("privacidad")
    private String privacidad;

    @SerializedName("generos")
    private ArrayList<Genero> generos;

    /**
     * video here is a String, unlike the int video field in Publicacion.
     */
    @SerializedName("video")
    private String video;

    /**
     * The JSON key is "profesiones" while the field and its accessors use tiposProfesion, so a
     * rename of the field keeps working only while the annotation still names that key.
     */
    @SerializedName("profesiones")
    private ArrayList<TipoProfesion> tiposProfesion;

    @SerializedName("paises")
    private ArrayList<Pais> paises;

    /**
     * Provinces come as one flat list; each Provincia holds its own idPais, and nothing here
     * groups them by country.
     */
    @SerializedName("provincias")
    private ArrayList<Provincia> provincias;

    @SerializedName("actualmenteSoy")
    private ArrayList<ActualmenteSoy> actualmenteSoy;

    /**
     * status is kept as the raw string from the reply; this class does not interpret it.
     */
    @SerializedName("status")
    private String status;

    /**
     * Getters return the stored lists themselves, so changes made through one caller's reference
     * are seen by every other holder of this object.
     */
    public ArrayList<ActualmenteSoy> getActualmenteSoy() {
        return actualmenteSoy;
    }

    public ArrayList<Area> getAreas() {
        return areas;
    }

    public ArrayList<AreaPerfil> getAreasPerfil() {
        return areasPerfil;
    }

    public String getCookies() {
        return cookies;
    }

    public ArrayList<Genero> getGeneros() {
        return generos;
    }

    public ArrayList<Idioma> getIdiomas() {
        return idiomas;
    }

    public ArrayList<Interes> getIntereses() {
        return intereses;
    }

    public int getNumeroDetalle() {
        return numeroDetalle;
    }

    public ArrayList<Pais> getPaises() {
        return paises;
    }

    public String getPrivacidad() {
        return privacidad;
    }

    public ArrayList<Provincia> getProvincias() {
        return provincias;
    }

    public ArrayList<Reto> getRetos() {
        return retos;
    }

    public ArrayList<Sector> getSectores() {
        return sectores;
    }

    public ArrayList<Situacion> getSituaciones() {
        return situaciones;
    }

    public String getStatus() {
        return status;
    }

    public String getTerminos() {
        return terminos;
    }

    public ArrayList<TipoProfesion> getTiposProfesion() {
        return tiposProfesion;
    }

    public String getVideo() {
        return video;
    }

    public void setActualmenteSoy(ArrayList<ActualmenteSoy> actualmenteSoy) {
        this.actualmenteSoy = actualmenteSoy;
    }

    public void setAreas(ArrayList<Area> areas) {
        this.areas = areas;
    }

    public void setAreasPerfil(ArrayList<AreaPerfil> areasPerfil) {
        this.areasPerfil = areasPerfil;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    public void setGeneros(ArrayList<Genero> generos) {
        this.generos = generos;
    }

    public void setIdiomas(ArrayList<Idioma> idiomas) {
        this.idiomas = idiomas;
    }

    public void setIntereses(ArrayList<Interes> intereses) {
        this.intereses = intereses;
    }

    public void setNumeroDetalle(int numeroDetalle) {
        this.numeroDetalle = numeroDetalle;
    }

    public void setPaises(ArrayList<Pais> paises) {
        this.paises = paises;
    }

    public void setPrivacidad(String privacidad) {
        this.privacidad = privacidad;
    }

    public void setProvincias(ArrayList<Provincia> provincias) {
        this.provincias = provincias;
    }

    public void setRetos(ArrayList<Reto> retos) {
        this.retos = retos;
    }

    public void setSectores(ArrayList<Sector> sectores) {
        this.sectores = sectores;
    }

    public void setSituaciones(ArrayList<Situacion> situaciones) {
        this.situaciones = situaciones;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminos(String terminos) {
        this.terminos = terminos;
    }

    public void setTiposProfesion(ArrayList<TipoProfesion> tiposProfesion) {
        this.tiposProfesion = tiposProfesion;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
