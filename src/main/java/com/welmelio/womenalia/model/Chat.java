/*
 * Gson-mapped chat entry holding its id, a destination user id, a nombre, a texto, a date, a leido
 * value and an avatar, all as received.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Chat implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The date stays the raw string from the reply; nothing here parses it.
	 */
	@SerializedName("fecha")
	private String fecha;
	
	/**
	 * The leido value is kept as the raw string from the reply, not as a boolean.
	 */
	@SerializedName("leido")
	private String leido;
	
	@SerializedName("idChat")
	private int idChat;
	
	/**
	 * Filled from the JSON key idUsuarioDestino, not idUsuario; getIdUsuario and setIdUsuario work
	 * on this field.
	 */
	@SerializedName("idUsuarioDestino")
	private String idUsuario;
	
	@SerializedName("nombre")
	private String nombre;
	
	@SerializedName("texto")
	private String texto;
	
	/**
	 * Filled from the JSON key usuarioTexto.
	 */
	@SerializedName("usuarioTexto")
	private String userTexto;
	
	@SerializedName("avatar")
	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public String getFecha() {
		return fecha;
	}

	public int getIdChat() {
		return idChat;
	}

	public String getIdUsuario() {
		return idUsuario;
	}

	public String getLeido() {
		return leido;
	}

	public String getNombre() {
		return nombre;
	}

	public String getTexto() {
		return texto;
	}

	public String getUserTexto() {
		return userTexto;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setIdChat(int idChat) {
		this.idChat = idChat;
	}

	public void setIdUsuario(String idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setLeido(String leido) {
		this.leido = leido;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public void setUserTexto(String userTexto) {
		this.userTexto = userTexto;
	}
	
}
