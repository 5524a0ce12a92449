/*
 * Serializable Gson model reading the email, first_name, last_name, gender, id and birthday keys
 * into fields with other names, plus a photo string. The birthday is kept as the raw string and
 * turned into a Date only when getFechaNac is called.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;
import com.welmelio.womenalia.util.Common;

import java.io.Serializable;
import java.util.Date;

public class UsuarioFb implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("email")
	private String email;

	@SerializedName("first_name")
	private String nombre;
	
	@SerializedName("last_name")
	private String apellidos;
	
	@SerializedName("gender")
	private String genero;
	
	@SerializedName("id")
	private String id;
	
	@SerializedName("birthday")
	private String fechaNac;
	
	private String photo;
	
	public UsuarioFb() {
	}

	public String getApellidos() {
		return apellidos;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Parses the stored text on each call with the month-first pattern MM/dd/yyyy, so setFechaNac
	 * needs text in that layout, for example 07/04/1990 with 07 as the month.
	 */
	public Date getFechaNac() {
		return Common.stringToDate(fechaNac, "MM/dd/yyyy");
	}

	public String getGenero() {
		return genero;
	}

	public String getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}

	public String getPhoto() {
		return photo;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFechaNac(String fechaNac) {
		this.fechaNac = fechaNac;
	}
	
	public void setGenero(String genero) {
		this.genero = genero;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
