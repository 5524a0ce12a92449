/*
 * Gson-mapped comment with its id, date, texto and a Usuario, which Gson builds from the nested
 * usuario object.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * It does not implement Serializable, so it cannot be put into an Intent or Bundle as a
 * Serializable extra.
 */
public class Comentario {
	
	@SerializedName("fecha")
	private String fecha;
	
	@SerializedName("idComentario")
	private int idComentario;
	
	@SerializedName("texto")
	private String texto;
	
	@SerializedName("usuario")
	private Usuario usuario;


	public String getFecha() {
		return fecha;
	}


	public int getIdComentario() {
		return idComentario;
	}


	public String getTexto() {
		return texto;
	}


	public Usuario getUsuario() {
		return usuario;
	}


	public void setFecha(String fecha) {
		this.fecha = fecha;
	}


	public void setIdComentario(int idComentario) {
		this.idComentario = idComentario;
	}


	public void setTexto(String texto) {
		this.texto = texto;
	}


	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

}
