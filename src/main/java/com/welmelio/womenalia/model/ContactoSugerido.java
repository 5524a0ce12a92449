/*
 * Gson-mapped suggested contact with a user id, cargo, email, empresa, nombre and photo, offered
 * through ObjetoUser in the same way as Contacto.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactoSugerido implements Serializable, ObjetoUser {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("idUsuario")
	private int idUsuario;
	
	@SerializedName("cargo")
	private String cargo;
	
	/**
	 * Email has no ObjetoUser accessor; only getEmail exposes it.
	 */
	@SerializedName("email")
	private String email;
	
	@SerializedName("empresa")
	private String empresa;
	
	@SerializedName("nombre")
	private String nombre;
	
	@SerializedName("urlFoto")
	private String urlFoto;

	@Override
	public String cargo() {
		return cargo;
	}

	@Override
	public int contacto() {
		// Always 0, since a suggestion carries no miContacto value.
		return 0;
	}

	@Override
	public String empresa() {
		return empresa;
	}

	public String getCargo() {
		return cargo;
	}

	public String getEmail() {
		return email;
	}

	public String getEmpresa() {
		return empresa;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public String getNombre() {
		return nombre;
	}

	public String getUrlFoto() {
		return urlFoto;
	}

	@Override
	public String id() {
		// The int id as text, so 7 gives "7".
		return String.valueOf(idUsuario);
	}

	@Override
	public String nombre() {
		return nombre;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setUrlFoto(String urlFoto) {
		this.urlFoto = urlFoto;
	}

	@Override
	public String url() {
		// No link is parsed for a suggestion, so url() always returns null.
		return null;
	}

	@Override
	public String urlFoto() {
		return urlFoto;
	}	
	
}
