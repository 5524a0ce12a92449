/*
 * Gson model holding a biografia string plus ArrayLists of IdiomaContacto, Educacion, Experiencia
 * and Curso read from the idioma, educacion, experiencia and curso keys. Any list whose key is
 * missing stays null rather than empty, so iterating it unchecked throws NullPointerException.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UsuarioDetalle {
	@SerializedName("biografia")
	private String biografia;

	/**
	 * The singular key idioma maps to the plural field idiomas.
	 */
	@SerializedName("idioma")
	private ArrayList<IdiomaContacto> idiomas;

	@SerializedName("educacion")
	private ArrayList<Educacion> educacion;
	@SerializedName("experiencia")
	private ArrayList<Experiencia> experiencia;
	/**
	 * The curso key maps to the field certificaciones, so JSON and Java names differ here.
	 */
	@SerializedName("curso")
	private ArrayList<Curso> certificaciones;

	public UsuarioDetalle() {
	}

	public String getBiografia() {
		return biografia;
	}

	public ArrayList<Curso> getCertificaciones() {
		return certificaciones;
	}

	public ArrayList<Educacion> getEducacion() {
		return educacion;
	}

	public ArrayList<Experiencia> getExperiencia() {
		return experiencia;
	}

	public ArrayList<IdiomaContacto> getIdiomas() {
		return idiomas;
	}

	public void setBiografia(String biografia) {
		this.biografia = biografia;
	}

	public void setCertificaciones(ArrayList<Curso> certificaciones) {
		this.certificaciones = certificaciones;
	}

	public void setEducacion(ArrayList<Educacion> educacion) {
		this.educacion = educacion;
	}

	public void setExperiencia(ArrayList<Experiencia> experiencia) {
		this.experiencia = experiencia;
	}

	public void setIdiomas(ArrayList<IdiomaContacto> idiomas) {
		this.idiomas = idiomas;
	}
}
