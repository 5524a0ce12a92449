/*
 * Holds one interes option read by Gson from code and nombre and exposes it through ObjetoFilter,
 * with code as the id and no subtitle.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Interes implements Serializable, ObjetoFilter {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("code")
	private String code;
	
	@SerializedName("nombre")
	private String nombre;
	
	public String getCode() {
		return code;
	}

	public String getNombre() {
		return nombre;
	}

	@Override
	public String subtitle() {
		return null;
	}

	/**
	 * A null code yields the text "null" rather than a null reference.
	 */
	@Override
	public String id() {
		return String.valueOf(code);
	}

	@Override
	public String nombre() {
		return nombre;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
