/*
 * Serializable Gson model whose fields carry different names from their JSON keys: coste reads the
 * precio key and tiempo reads the minutos key, both kept as strings without parsing.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tarifa implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("precio")
	private String coste;
	@SerializedName("minutos")
	private String tiempo;

	public Tarifa() {
	}

	public String getCoste() {
		return coste;
	}

	public String getTiempo() {
		return tiempo;
	}

	public void setCoste(String coste) {
		this.coste = coste;
	}

	public void setTiempo(String tiempo) {
		this.tiempo = tiempo;
	}
}
