/*
 * Gson reply model pairing a status string with the Usuario object from the usuario key; a missing
 * key leaves getUsuario returning null.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

public class ResponseMiCuenta {
	
	@SerializedName("status")
	private String status;
	@SerializedName("usuario")
	private Usuario usuario;

	public String getStatus() {
		return status;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

}
