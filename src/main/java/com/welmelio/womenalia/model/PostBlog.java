/*
 * Holds one blog post read by Gson from six keys, categoria, descripcion, idPost, imagen, titulo
 * and url, with plain getters and setters and support for Java serialization.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostBlog implements Serializable {


	private static final long serialVersionUID = 1L;
	
	/**
	 * categoria is free text, not a code or enum.
	 */
	@SerializedName("categoria")
	private String categoria;
	@SerializedName("descripcion")
	private String descripcion;
	/**
	 * An int that stays 0 if the key is absent, so 0 can mean a missing id.
	 */
	@SerializedName("idPost")
	private int idPost;
	/**
	 * imagen and url are stored unchecked and may be null.
	 */
	@SerializedName("imagen")
	private String imagen;
	@SerializedName("titulo")
	private String titulo;
	@SerializedName("url")
	private String url;

	public String getCategoria() {
		return categoria;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public int getIdPost() {
		return idPost;
	}

	public String getImagen() {
		return imagen;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getUrl() {
		return url;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setIdPost(int idPost) {
		this.idPost = idPost;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
