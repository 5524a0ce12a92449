/*
 * Gson-mapped education entry with an id, a titulo, a universidad and a date, kept as sent in the
 * JSON reply.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Educacion implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The date is kept as text, with no parsing.
	 */
	@SerializedName("fecha")
	private String fecha;
	
	/**
	 * A primitive int, so a missing idEducacion key leaves 0 rather than null.
	 */
	@SerializedName("idEducacion")
	private int idEducacion;
	
	@SerializedName("titulo")
	private String titulo;
	
	@SerializedName("universidad")
	private String universidad;

	public String getFecha() {
		return fecha;
	}

	public int getIdEducacion() {
		return idEducacion;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getUniversidad() {
		return universidad;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setIdEducacion(int idEducacion) {
		this.idEducacion = idEducacion;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setUniversidad(String universidad) {
		this.universidad = universidad;
	}

}
