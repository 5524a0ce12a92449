/*
 * Holds one expert record that Gson fills from JSON, each field taking the value of the key named
 * in its SerializedName annotation. The getters and setters only read and write those fields, with
 * no checks, defaults or copies, and the class implements Serializable so whole instances can go
 * through Java serialization.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Expert implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("avatar")
	private String avatar;
	@SerializedName("experiencia")
	private String experiencia;
	/**
	 * Reads the JSON key minutosGratis, not minGratis; when that key is absent the field keeps its
	 * default of 0.
	 */
	@SerializedName("minutosGratis")
	private int minGratis;
	@SerializedName("nombre")
	private String nombre;
	@SerializedName("slogan")
	private String slogan;
	/**
	 * Null when the JSON has no tarifas key; getTarifas returns this same list object, so changes
	 * made to it show up here.
	 */
	@SerializedName("tarifas")
	private List<Tarifa> tarifas;
	@SerializedName("url")
	private String url;
	@SerializedName("valoraciones")
	private int valoraciones;
	
	
	public String getAvatar() {
		return avatar;
	}
	public String getExperiencia() {
		return experiencia;
	}
	public int getMinGratis() {
		return minGratis;
	}
	public String getNombre() {
		return nombre;
	}
	public String getSlogan() {
		return slogan;
	}
	public List<Tarifa> getTarifas() {
		return tarifas;
	}
	public String getUrl() {
		return url;
	}
	public int getValoraciones() {
		return valoraciones;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setExperiencia(String experiencia) {
		this.experiencia = experiencia;
	}
	public void setMinGratis(int minGratis) {
		this.minGratis = minGratis;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public void setTarifas(List<Tarifa> tarifas) {
		this.tarifas = tarifas;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setValoraciones(int valoraciones) {
		this.valoraciones = valoraciones;
	}
	
}
