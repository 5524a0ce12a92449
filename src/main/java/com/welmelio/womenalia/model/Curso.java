/*
 * Gson-mapped course with an id, a nombre, a date and the impartido text, all read as sent by the
 * server.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Curso implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The date stays a raw string; nothing here parses or validates it.
	 */
	@SerializedName("fecha")
	private String fecha;
	
	/**
	 * Remains 0 when the reply lacks idCurso.
	 */
	@SerializedName("idCurso")
	private int idCurso;
	
	@SerializedName("impartido")
	private String impartido;
	
	@SerializedName("nombre")
	private String nombre;

	public String getFecha() {
		return fecha;
	}

	public int getIdCurso() {
		return idCurso;
	}

	public String getImpartido() {
		return impartido;
	}

	public String getNombre() {
		return nombre;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setIdCurso(int idCurso) {
		this.idCurso = idCurso;
	}

	public void setImpartido(String impartido) {
		this.impartido = impartido;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
}
