/*
 * Gson reply model holding an int botonWeb and two strings, popup and status, each taken from the
 * JSON key of the same name.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

public class ResponseUnirseGrupo {

	/**
	 * Left at 0 when the key is absent from the reply.
	 */
	@SerializedName("botonWeb")
	private int botonWeb;

	@SerializedName("popup")
	private String popup;
	
	@SerializedName("status")
	private String status;

	public int getBotonWeb() {
		return botonWeb;
	}

	public String getPopup() {
		return popup;
	}

	public String getStatus() {
		return status;
	}

	public void setBotonWeb(int botonWeb) {
		this.botonWeb = botonWeb;
	}

	public void setPopup(String popup) {
		this.popup = popup;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
