/*
 * Holds one idioma of a contact as Gson reads it: numeric idIdioma, nivel and nombre, all plain
 * fields. It does not implement ObjetoFilter.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IdiomaContacto implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * An int here, whereas Idioma identifies its entries by a string code.
	 */
	@SerializedName("idIdioma")
	private int idIdioma;
	@SerializedName("nivel")
	private String nivel;
	@SerializedName("nombre")
	private String nombre;
	
	
	public int getIdIdioma() {
		return idIdioma;
	}
	public String getNivel() {
		return nivel;
	}
	public String getNombre() {
		return nombre;
	}
	public void setIdIdioma(int idIdioma) {
		this.idIdioma = idIdioma;
	}
	public void setNivel(String nivel) {
		this.nivel = nivel;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
