/*
 * Gson-mapped suggested event with a date, a place, a title, an event link and a photo link, all
 * plain strings.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventoSugerido implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@SerializedName("fecha")
	private String fecha;
	
	@SerializedName("lugar")
	private String lugar;
	
	@SerializedName("titulo")
	private String titulo;
	
	/**
	 * A key absent from the reply leaves its field null, so url and urlFoto need a check before
	 * they are loaded.
	 */
	@SerializedName("url")
	private String url ;
	
	@SerializedName("urlFoto")
	private String urlFoto;
	

	public String getFecha() {
		return fecha;
	}

	public String getLugar() {
		return lugar;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlFoto() {
		return urlFoto;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setLugar(String lugar) {
		this.lugar = lugar;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlFoto(String urlFoto) {
		this.urlFoto = urlFoto;
	}
}
