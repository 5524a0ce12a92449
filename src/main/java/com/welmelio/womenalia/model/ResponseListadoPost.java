/*
 * Holds one JSON reply that Gson fills by matching each @SerializedName key to its field, pairing
 * a list of Post items with the values paginas, tope and urlTope, a status string and a
 * Notificacion.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoPost {
	
	@SerializedName("notificacion")
	private Notificacion notificacion;
	
	/**
	 * Any key absent from the reply leaves its int field at 0 and its object fields at null, so
	 * callers reading paginas or posts get 0 or null rather than an error.
	 */
	@SerializedName("paginas")
	private int paginas;
	
	@SerializedName("posts")
	private List<Post> posts;
	
	@SerializedName("status")
	private String status;
	
	@SerializedName("tope")
	private int tope;
	
	@SerializedName("urlTope")
	private String urlTope;

	public Notificacion getNotificacion() {
		return notificacion;
	}

	public int getPaginas() {
		return paginas;
	}

	public List<Post> getPosts() {
		return posts;
	}

	public String getStatus() {
		return status;
	}

	public int getTope() {
		return tope;
	}

	public String getUrlTope() {
		return urlTope;
	}

	public void setNotificacion(Notificacion notificacion) {
		this.notificacion = notificacion;
	}

	public void setPaginas(int paginas) {
		this.paginas = paginas;
	}

	public void setPosts(List<Post> posts) {
		this.posts = posts;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTope(int tope) {
		this.tope = tope;
	}

	public void setUrlTope(String urlTope) {
		this.urlTope = urlTope;
	}
}
