/*
 * Gson reply model carrying three separate counts, alertas, mensajes and solicitudes, plus a
 * Usuario read from the usuario key, with getAll giving their total.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseNotificacionesSinLeerNew implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("alertas")
	private int alertas;
	@SerializedName("mensajes")
	private int mensajes;
	@SerializedName("solicitudes")
	private int solicitudes;
	@SerializedName("usuario")
	private Usuario user;

	public int getAlertas() {
		return alertas;
	}

	public int getMensajes() {
		return mensajes;
	}

	public int getSolicitudes() {
		return solicitudes;
	}

	public Usuario getUser() {
		return user;
	}

	public void setAlertas(int alertas) {
		this.alertas = alertas;
	}

	public void setMensajes(int mensajes) {
		this.mensajes = mensajes;
	}

	public void setSolicitudes(int solicitudes) {
		this.solicitudes = solicitudes;
	}

	public void setUser(Usuario user) {
		this.user = user;
	}
	
	/**
	 * Sums the three counts on each call, so changes made through the setters show up; for example
	 * 2, 3 and 1 give 6, and any count missing from the JSON adds 0.
	 */
	public int getAll() {
		return alertas + mensajes + solicitudes;
	}
}
