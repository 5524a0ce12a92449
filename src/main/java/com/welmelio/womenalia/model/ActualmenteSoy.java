/*
 * Gson-mapped option with a code, a valor and a nombre, shown to ObjetoFilter through id and
 * nombre, with no subtitle.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActualmenteSoy implements Serializable, ObjetoFilter {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("code")
	private String code;
	
	@SerializedName("valor")
	private String valor;

	@SerializedName("nombre")
	private String nombre;
	
	public String getCode() {
		return code;
	}

	public String getNombre() {
		return nombre;
	}

	public String getValor() {
		return valor;
	}

	@Override
	public String id() {
		// valor is a String, so this returns the value itself, or the text "null" when it is
		// unset.
		return String.valueOf(valor);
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

	public void setValor(String valor) {
		this.valor = valor;
	}

	@Override
	public String subtitle() {
		return null;
	}
	
}
