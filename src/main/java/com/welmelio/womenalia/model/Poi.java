/*
 * Holds one located user entry read by Gson: avatar, cargo, contacto, coordinates, empresa,
 * enlace, idUsuario and nombre, all kept as strings with plain getters and setters.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Poi implements Serializable{

	private static final long serialVersionUID = 1L;

	@SerializedName("avatar")
	private String avatar;
	@SerializedName("cargo")
	private String cargo;
	/**
	 * A string here, whereas Post reads its contacto key as an int.
	 */
	@SerializedName("contacto")
	private String contacto;
	/**
	 * Both coordinates are text; convert them before any numeric use and expect null when the key
	 * is missing, since nothing here validates them.
	 */
	@SerializedName("coordX")
	private String coordX;
	@SerializedName("coordY")
	private String coordY;
	@SerializedName("empresa")
	private String empresa;
	/**
	 * enlace is stored as given, with no format check.
	 */
	@SerializedName("enlace")
	private String enlace;
	/**
	 * A string id, so compare it with equals.
	 */
	@SerializedName("idUsuario")
	private String idUsuario;
	@SerializedName("nombre")
	private String nombre;

	public String getAvatar() {
		return avatar;
	}

	public String getCargo() {
		return cargo;
	}

	public String getContacto() {
		return contacto;
	}

	public String getCoordX() {
		return coordX;
	}

	public String getCoordY() {
		return coordY;
	}

	public String getEmpresa() {
		return empresa;
	}

	public String getEnlace() {
		return enlace;
	}

	public String getIdUsuario() {
		return idUsuario;
	}

	public String getNombre() {
		return nombre;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public void setContacto(String contacto) {
		this.contacto = contacto;
	}

	public void setCoordX(String coordX) {
		this.coordX = coordX;
	}

	public void setCoordY(String coordY) {
		this.coordY = coordY;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public void setEnlace(String enlace) {
		this.enlace = enlace;
	}

	public void setIdUsuario(String idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
