/*
 * Holds one idioma option read by Gson and offers it through ObjetoFilter, with the code as id and
 * no subtitle.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Idioma implements Serializable, ObjetoFilter {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Read from the key codigo_iso with an underscore, unlike Pais, which reads codigoIso.
	 */
	@SerializedName("codigo_iso")
	private String codigoIso;
	@SerializedName("nombre")
	private String nombre;
	
	public String getCodigoIso() {
		return codigoIso;
	}
	public String getNombre() {
		return nombre;
	}
	@Override
	public String subtitle() {
		return null;
	}
	/**
	 * With a null codigoIso this returns the text "null", not a null reference.
	 */
	@Override
	public String id() {
		return String.valueOf(codigoIso);
	}
	@Override
	public String nombre() {
		return nombre;
	}
	public void setCodigoIso(String codigoIso) {
		this.codigoIso = codigoIso;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
