package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Same shape as ResponseMiCuenta; usuario stays null when the response omits it.
 */
public class ResponseLogin {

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
