/*
 * Serializable Gson model with the int values activo and idTipo and a nombre string, each read
 * from the JSON key of the same name.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TipoNotificacion implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as an int, not a boolean; a missing key leaves it at 0.
	 */
	@SerializedName("activo")
	private int activo;
	@SerializedName("idTipo")
	private int idTipo;
	@SerializedName("nombre")
	private String nombre;

	public TipoNotificacion() {
	}

	public int getActivo() {
		return activo;
	}

	public int getIdTipo() {
		return idTipo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setActivo(int activo) {
		this.activo = activo;
	}

	public void setIdTipo(int idTipo) {
		this.idTipo = idTipo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
