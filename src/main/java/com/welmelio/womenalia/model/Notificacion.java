/*
 * Holds one notification that Gson builds from JSON, including nested GrupoSugerido, Post and
 * Usuario objects that Gson fills recursively from the keys grupo, post and usuario. Fields are
 * plain and accessed through getters and setters without checks.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other model classes in this package it does not implement Serializable, so Java
 * serialization of a Notificacion throws NotSerializableException.
 */
public class Notificacion {

	@SerializedName("fecha")
	private String fecha;
	/**
	 * Each nested object stays null when its key is absent, so check grupo, post and usuario
	 * before use.
	 */
	@SerializedName("grupo")
	private GrupoSugerido grupo;
	@SerializedName("idNotificacion")
	private int idNotificacion;
	/**
	 * idTipo and identificador are plain ints; a missing key leaves 0.
	 */
	@SerializedName("idTipo")
	private int idTipo;
	@SerializedName("identificador")
	private int identificador;
	@SerializedName("imagen")
	private String imagen;
	@SerializedName("post")
	private Post post;
	@SerializedName("texto")
	private String texto;
	@SerializedName("titulo")
	private String titulo;
	@SerializedName("url")
	private String url;
	@SerializedName("usuario")
	private Usuario usuario;
	/**
	 * vista is kept as a string, not a boolean.
	 */
	@SerializedName("vista")
	private String vista;

	public String getFecha() {
		return fecha;
	}

	public GrupoSugerido getGrupo() {
		return grupo;
	}

	public int getIdNotificacion() {
		return idNotificacion;
	}

	public int getIdTipo() {
		return idTipo;
	}

	public int getIdentificador() {
		return identificador;
	}

	public String getImagen() {
		return imagen;
	}

	public Post getPost() {
		return post;
	}

	public String getTexto() {
		return texto;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getUrl() {
		return url;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public String getVista() {
		return vista;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setGrupo(GrupoSugerido grupo) {
		this.grupo = grupo;
	}

	public void setIdNotificacion(int idNotificacion) {
		this.idNotificacion = idNotificacion;
	}

	public void setIdTipo(int idTipo) {
		this.idTipo = idTipo;
	}

	public void setIdentificador(int identificador) {
		this.identificador = identificador;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public void setVista(String vista) {
		this.vista = vista;
	}

}
