/*
 * Holds one guia entry that Gson fills from six JSON keys, all kept as strings, with plain getters
 * and setters and support for Java serialization.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Guia implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("descripcion")
	private String descripcion;
	@SerializedName("empresa")
	private String empresa;
	@SerializedName("imagen")
	private String imagen;
	/**
	 * Stored as text rather than a number, so any arithmetic or sorting on puntuacion needs the
	 * caller to parse it and handle a null or non-numeric value.
	 */
	@SerializedName("puntuacion")
	private String puntuacion;
	@SerializedName("titulo")
	private String titulo;
	/**
	 * Null when the key is absent; nothing here checks that it is a well-formed address.
	 */
	@SerializedName("url")
	private String url;

	public String getDescripcion() {
		return descripcion;
	}

	public String getEmpresa() {
		return empresa;
	}

	public String getImagen() {
		return imagen;
	}

	public String getPuntuacion() {
		return puntuacion;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getUrl() {
		return url;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setPuntuacion(String puntuacion) {
		this.puntuacion = puntuacion;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
