/*
 * Gson-mapped contact with a user id, the miContacto value, a nombre, cargo, empresa, a link, a
 * photo link, a country, a province and a sector. Through ObjetoUser it exposes id, nombre, cargo,
 * empresa, url, urlFoto and contacto. Each of these returns the matching field, with the int id
 * turned into text.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contacto implements Serializable, ObjetoUser {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("idUsuario")
	private int idUsuario;
	
	/**
	 * An int as sent by the server; ObjetoUser callers read it through contacto().
	 */
	@SerializedName("miContacto")
	private int miContacto;
	
	@SerializedName("nombre")
	private String nombre;
	
	@SerializedName("cargo")
	private String cargo;
	
	@SerializedName("empresa")
	private String empresa;
	
	@SerializedName("urlFoto")
	private String urlFoto;
	
	/**
	 * ObjetoUser callers get this through url(), which ContactoSugerido answers with null.
	 */
	@SerializedName("url")
	private String url;
	
	@SerializedName("pais")
	private String pais;
	
	@SerializedName("provincia")
	private String provincia;
	
	@SerializedName("sector")
	private String sector;

	@Override
	public String cargo() {
		return cargo;
	}
	
	@Override
	public int contacto() {
		// ContactoSugerido returns 0 here, so contacto() carries a server value only for a
		// Contacto.
		return miContacto;
	}

	@Override
	public String empresa() {
		return empresa;
	}

	public String getCargo() {
		return cargo;
	}

	public String getEmpresa() {
		return empresa;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public int getMiContacto() {
		return miContacto;
	}

	public String getNombre() {
		return nombre;
	}

	public String getPais() {
		return pais;
	}

	public String getProvincia() {
		return provincia;
	}

	public String getSector() {
		return sector;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlFoto() {
		return urlFoto;
	}

	@Override
	public String id() {
		// For idUsuario 42 this returns "42"; an id absent from the reply stays 0 and gives "0".
		return String.valueOf(idUsuario);
	}

	@Override
	public String nombre() {
		return nombre;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setMiContacto(int miContacto) {
		this.miContacto = miContacto;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public void setSector(String sector) {
		this.sector = sector;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlFoto(String urlFoto) {
		this.urlFoto = urlFoto;
	}

	@Override
	public String url() {
		return url;
	}

	@Override
	public String urlFoto() {
		return urlFoto;
	}
	
}
