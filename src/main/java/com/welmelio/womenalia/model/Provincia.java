/*
 * Describes a province read from JSON: its ISO code, the id of its country and its name. It
 * answers the ObjetoFilter methods as well as plain getters and setters, and is Serializable with
 * serialVersionUID fixed at 1 so it can be passed whole.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Provincia implements Serializable, ObjetoFilter {

    private static final long serialVersionUID = 1L;

    @SerializedName ("codigoIso")
    private String codigoIso;

    @SerializedName ("idPais")
    private String idPais;

    @SerializedName ("nombre")
    private String nombre;

    /**
     * The ISO code, not the country id, serves as the province's identity for ObjetoFilter.
     */
    @Override
    public String id() {
        return codigoIso;
    }

    public String getCodigoIso() {
        return codigoIso;
    }

    public String getIdPais() {
        return idPais;
    }

    public String getNombre() {
        return nombre;
    }

    public void setCodigoIso(String codigoIso) {
        this.codigoIso = codigoIso;
    }

    public void setIdPais(String idPais) {
        this.idPais = idPais;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }


    @Override
    public String nombre() {
        return nombre;
    }

    /**
     * Always null: a province supplies no subtitle.
     */
    @Override
    public String subtitle() {
        return null;
    }
}
