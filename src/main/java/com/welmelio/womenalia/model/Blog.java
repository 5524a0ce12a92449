/*
 * Gson-mapped blog entry carrying a categoria, an image, a title and the links of the post and of
 * its category, all kept as raw strings.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Blog implements Serializable {
	
	/**
	 * Keeping this at 1 lets instances serialized earlier still be read after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("categoria")
	private String categoria;
	
	@SerializedName("imagen")
	private String imagen;
	
	@SerializedName("titulo")
	private String titulo;
	
	@SerializedName("urlBlog")
	private String urlBlog;
	
	@SerializedName("urlCategoria")
	private String urlCategoria;

	public String getCategoria() {
		return categoria;
	}

	public String getImagen() {
		return imagen;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getUrlBlog() {
		return urlBlog;
	}

	public String getUrlCategoria() {
		return urlCategoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setUrlBlog(String urlBlog) {
		this.urlBlog = urlBlog;
	}

	public void setUrlCategoria(String urlCategoria) {
		this.urlCategoria = urlCategoria;
	}
}
