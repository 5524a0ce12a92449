/*
 * Gson-mapped profile area holding a code and a descripcion, shown to ObjetoFilter with the code
 * as id and the descripcion as name.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AreaPerfil implements Serializable, ObjetoFilter {

	private static final long serialVersionUID = 1L;

	@SerializedName("code")
	private String code;
	
	@SerializedName("descripcion")
	private String descripcion;

	public String getCode() {
		return code;
	}

	public String getDescripcion() {
		return descripcion;
	}

	@Override
	public String id() {
		// Returns the text "null" rather than null when code is unset.
		return String.valueOf(code);
	}

	@Override
	public String nombre() {
		return descripcion;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public String subtitle() {
		return null;
	}
	
}
