/*
 * Gson reply model for a listing of Publicacion items, also carrying a Notificacion, a status
 * string and the values paginas, tope and urlTope. Gson writes the fields directly by reflection
 * and does not call the setters, so the setters matter only to code that builds or edits an
 * instance itself.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoPublicaciones {
	@SerializedName("notificacion")
	private Notificacion notificacion;
	@SerializedName("paginas")
	private int paginas;
	/**
	 * A missing publicaciones key leaves this null, while an empty JSON array gives an empty list.
	 */
	@SerializedName("publicaciones")
	private List<Publicacion> publicaciones;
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

	public List<Publicacion> getPublicaciones() {
		return publicaciones;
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

	public void setPublicaciones(List<Publicacion> publicaciones) {
		this.publicaciones = publicaciones;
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
