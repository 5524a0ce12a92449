/*
 * Serializable Gson model with code, descripcion and nombre strings, exposed to ObjetoFilter
 * through id, nombre and subtitle.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Situacion implements Serializable, ObjetoFilter {
	private static final long serialVersionUID = 1L;

	@SerializedName("code")
	private String code;
	@SerializedName("descripcion")
	private String descripcion;
	@SerializedName("nombre")
	private String nombre;

	public Situacion() {
	}

	public String getCode() {
		return code;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getNombre() {
		return nombre;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * A null code becomes the text "null" through String.valueOf, so the result is never a null
	 * reference.
	 */
	@Override
	public String id() {
		return String.valueOf(code);
	}

	@Override
	public String nombre() {
		return nombre;
	}

	/**
	 * Unlike Reto and Sector, passes descripcion on as the subtitle; it is null when the JSON
	 * lacks that key.
	 */
	@Override
	public String subtitle() {
		return descripcion;
	}
}
