/*
 * Holds a suggested group read by Gson: a numeric idGrupo, its nombre and two address strings, url
 * and urlFoto, all plain fields behind getters and setters with no validation.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GrupoSugerido implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("idGrupo")
	private int idGrupo;
	@SerializedName("nombre")
	private String nombre;
	@SerializedName("url")
	private String url;
	/**
	 * Kept separate from url; both stay null when their keys are missing.
	 */
	@SerializedName("urlFoto")
	private String urlFoto;

	public int getIdGrupo() {
		return idGrupo;
	}

	public String getNombre() {
		return nombre;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlFoto() {
		return urlFoto;
	}

	public void setIdGrupo(int idGrupo) {
		this.idGrupo = idGrupo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlFoto(String urlFoto) {
		this.urlFoto = urlFoto;
	}

}
