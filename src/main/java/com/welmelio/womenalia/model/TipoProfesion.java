/*
 * Serializable Gson model with an int idTipo and a nombre string, exposed to ObjetoFilter through
 * id, nombre and subtitle.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TipoProfesion implements Serializable, ObjetoFilter {

	private static final long serialVersionUID = 1L;

	@SerializedName("idTipo")
	private int idTipo;
	
	@SerializedName("nombre")
	private String nombre;

	public TipoProfesion() {
	}

	public int getIdTipo() {
		return idTipo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setIdTipo(int idTipo) {
		this.idTipo = idTipo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Turns the int into text, for example 5 gives "5"; without the idTipo key it stays 0, giving
	 * "0".
	 */
	@Override
	public String id() {
		return String.valueOf(idTipo);
	}

	@Override
	public String nombre() {
		return nombre;
	}

	@Override
	public String subtitle() {
		return null;
	}
}
