/*
 * Gson reply model holding three strings, b64, status and urlFoto, each read from the JSON key of
 * the same name; any key the reply omits stays null.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

public class ResponseModificarFoto {

	@SerializedName("b64")
	private String b64;
	
	@SerializedName("status")
	private String status;
	
	@SerializedName("urlFoto")
	private String urlFoto;

	public String getB64() {
		return b64;
	}

	public String getStatus() {
		return status;
	}

	public String getUrlFoto() {
		return urlFoto;
	}

	public void setB64(String b64) {
		this.b64 = b64;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUrlFoto(String urlFoto) {
		this.urlFoto = urlFoto;
	}

}
