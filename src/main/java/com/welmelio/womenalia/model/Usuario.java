/*
 * Serializable Gson model of a user read from JSON keys such as idUsuario, nombre, email, urlFoto
 * and token, with a getter and a setter for each of its eleven fields. It also implements
 * ObjetoUser, whose accessors id, nombre, urlFoto, cargo, contacto and empresa return the matching
 * fields. Integer fields left out of the JSON stay 0 and string fields stay null.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Usuario implements Serializable, ObjetoUser {

	/**
	 * Kept fixed so serialized instances keep matching this class; changing it makes previously
	 * serialized forms fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("cargo")
	private String cargo;
	
	@SerializedName("contacto")
	private int contacto;
	
	@SerializedName("email")
	private String email;
	
	@SerializedName("empresa")
	private String empresa;
	
	@SerializedName("idUsuario")
	private int idUsuario;
	
	@SerializedName("nombre")
	private String nombre;
	
	@SerializedName("provincia")
	private String provincia;
	
	@SerializedName("urlFoto")
	private String urlFoto;
	
	@SerializedName("url")
	private String url;
	
	/**
	 * Stored as the plain string from the JSON, not as a TipoProfesion object.
	 */
	@SerializedName("tipoProfesion")
	private String tipoProfesion;
	
	@SerializedName("token")
	private String token;

	public Usuario() {
	}

	public String getCargo() {
		return cargo;
	}

	public int getContacto() {
		return contacto;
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

	public String getProvincia() {
		return provincia;
	}

	public String getUrl() {
		return url;
	}

	public String getTipoProfesion() {
		return tipoProfesion;
	}

	public String getToken() {
		return token;
	}
	
	public String getUrlFoto() {
		return urlFoto;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public void setContacto(int contacto) {
		this.contacto = contacto;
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

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public void setTipoProfesion(String tipoProfesion) {
		this.tipoProfesion = tipoProfesion;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUrlFoto(String urlFoto) {
		this.urlFoto = urlFoto;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Converts idUsuario to text, for example 1234 gives "1234"; a user parsed without idUsuario
	 * gives "0".
	 */
	@Override
	public String id() {
		return String.valueOf(idUsuario);
	}

	@Override
	public String nombre() {
		return nombre;
	}

	@Override
	public String urlFoto() {
		return urlFoto;
	}

	@Override
	public String cargo() {
		return cargo;
	}

	@Override
	public int contacto() {
		return contacto;
	}

	@Override
	public String empresa() {
		return empresa;
	}

	@Override
	public String url() {
		return null;
	}
}
