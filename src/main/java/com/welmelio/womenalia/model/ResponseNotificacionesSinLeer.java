/*
 * Gson reply model carrying a notificaciones count, a status string and a Usuario; being
 * Serializable, instances can be written to and read back from Java object streams.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseNotificacionesSinLeer implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("notificaciones")
	private int notificaciones;
	@SerializedName("status")
	private String status;
	/**
	 * The JSON key is usuario but the field and its accessors are named user.
	 */
	@SerializedName("usuario")
	private Usuario user;

	public int getNotificaciones() {
		return notificaciones;
	}

	public String getStatus() {
		return status;
	}

	public Usuario getUser() {
		return user;
	}

	public void setNotificaciones(int notificaciones) {
		this.notificaciones = notificaciones;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUser(Usuario user) {
		this.user = user;
	}
}
