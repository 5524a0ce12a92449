/*
 * Holds one chat message read by Gson: avatar, fecha, idUsuario, nombre and texto, all strings
 * behind plain getters and setters, with support for Java serialization.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MensajeChat implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("avatar")
	private String avatar;
	/**
	 * The date arrives as text and is not parsed here, so ordering messages by it needs the caller
	 * to parse it first.
	 */
	@SerializedName("fecha")
	private String fecha;
	/**
	 * A string id, so compare it with equals, not ==.
	 */
	@SerializedName("idUsuario")
	private String idUsuario;
	@SerializedName("nombre")
	private String nombre;
	@SerializedName("texto")
	private String texto;

	public String getAvatar() {
		return avatar;
	}

	public String getFecha() {
		return fecha;
	}

	public String getIdUsuario() {
		return idUsuario;
	}

	public String getNombre() {
		return nombre;
	}

	public String getTexto() {
		return texto;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setIdUsuario(String idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

}
