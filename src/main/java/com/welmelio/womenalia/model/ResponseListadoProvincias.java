/*
 * Gson reply model holding a status string and the list of Provincia objects read from the
 * provincias key; if that key is absent, getProvincias returns null, not an empty list.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoProvincias {
	@SerializedName("provincias")
	private List<Provincia> provincias;
	@SerializedName("status")
	private String status;

	public List<Provincia> getProvincias() {
		return provincias;
	}

	public String getStatus() {
		return status;
	}

	public void setProvincias(List<Provincia> provincias) {
		this.provincias = provincias;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
