/*
 * Serializable Gson model with code, nombre and plantilla strings that also implements
 * ObjetoFilter through id, nombre and subtitle.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reto implements Serializable, ObjetoFilter {

	private static final long serialVersionUID = 1L;

	@SerializedName("code")
	private String code;
	
	@SerializedName("nombre")
	private String nombre;
	
	@SerializedName("plantilla")
	private String plantilla;
	
	public Reto() {
	}

	public String getCode() {
		return code;
	}

	public String getNombre() {
		return nombre;
	}

	public String getPlantilla() {
		return plantilla;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setPlantilla(String plantilla) {
		this.plantilla = plantilla;
	}

	/**
	 * String.valueOf turns a null code into the text "null", so this never returns a null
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
	 * Always returns null; plantilla is reachable only through its getter.
	 */
	@Override
	public String subtitle() {
		return null;
	}
}
