/*
 * Gson-mapped work experience entry with cargo, empresa, area, especialidad, sector, a
 * descripcion, an actualidad value and a time value, all stored as strings.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Experiencia implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The actualidad value arrives as a string, not a boolean, and is stored unchanged.
	 */
	@SerializedName("actualidad")
	private String actualidad;
	
	/**
	 * Filled from the JSON key minutos even though the field and its accessors are named tiempo;
	 * renaming the field keeps the key, while changing the annotation changes it.
	 */
	@SerializedName("minutos")
	private String tiempo;
	
	@SerializedName("cargo")
	private String cargo;
	
	@SerializedName("descripcion")
	private String descripcion;
	
	@SerializedName("empresa")
	private String empresa;
	
	/**
	 * Area, especialidad and sector hold text here, not the Area or Specialization objects of the
	 * model.
	 */
	@SerializedName("area")
	private String area;
	
	@SerializedName("especialidad")
	private String especialidad;
	
	@SerializedName("sector")
	private String sector;

	public String getActualidad() {
		return actualidad;
	}

	public String getArea() {
		return area;
	}

	public String getCargo() {
		return cargo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getEmpresa() {
		return empresa;
	}

	public String getEspecialidad() {
		return especialidad;
	}

	public String getSector() {
		return sector;
	}

	public String getTiempo() {
		return tiempo;
	}

	public void setActualidad(String actualidad) {
		this.actualidad = actualidad;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public void setEspecialidad(String especialidad) {
		this.especialidad = especialidad;
	}

	public void setSector(String sector) {
		this.sector = sector;
	}

	public void setTiempo(String tiempo) {
		this.tiempo = tiempo;
	}
}
