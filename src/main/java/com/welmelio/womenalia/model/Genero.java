/*
 * Carries one genero entry that Gson reads from the keys idGenero and nombre, and exposes it
 * through ObjetoFilter as a text id, a name and no subtitle.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Genero implements Serializable, ObjetoFilter {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("idGenero")
	private int idGenero;
	
	@SerializedName("nombre")
	private String nombre;
	
	public int getIdGenero() {
		return idGenero;
	}

	public String getNombre() {
		return nombre;
	}

	@Override
	public String subtitle() {
		return null;
	}

	/**
	 * String.valueOf turns the int into text, so an unset id reads as "0".
	 */
	@Override
	public String id() {
		return String.valueOf(idGenero);
	}

	@Override
	public String nombre() {
		return nombre;
	}

	public void setIdGenero(int idGenero) {
		this.idGenero = idGenero;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
