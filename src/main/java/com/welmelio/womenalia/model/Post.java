/*
 * Holds one post that Gson fills from JSON, including nested lists of ContactoSugerido,
 * EventoSugerido and GrupoSugerido and a nested Usuario. All counts and ids are ints that default
 * to 0 when their key is missing, and every list or object field stays null in that case. Getters
 * return the stored references, so changing a returned list changes the post.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Post implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * An int here, unlike Poi, where the contacto key is read as a string.
	 */
	@SerializedName("contacto")
	private int contacto;
	/**
	 * The three suggestion lists are independent; any of them may be null or empty, so check both
	 * before iterating.
	 */
	@SerializedName("contactos")
	private List<ContactoSugerido> contactos;
	@SerializedName("descripcion")
	private String descripcion;
	@SerializedName("eventos")
	private List<EventoSugerido> eventos;
	@SerializedName("fecha")
	private String fecha;
	@SerializedName("grupos")
	private List<GrupoSugerido> grupos;
	@SerializedName("idPost")
	private int idPost;
	/**
	 * idTipo is a raw int with no named constants here.
	 */
	@SerializedName("idTipo")
	private int idTipo;
	@SerializedName("imagen")
	private String imagen;
	/**
	 * meGusta and numMeGusta come from separate keys; setting one never updates the other.
	 */
	@SerializedName("meGusta")
	private int meGusta;
	@SerializedName("numComentarios")
	private int numComentarios;
	@SerializedName("numMeGusta")
	private int numMeGusta;
	@SerializedName("texto")
	private String texto;
	@SerializedName("titulo")
	private String titulo;
	@SerializedName("url")
	private String url;
	/**
	 * Null when the key usuario is absent.
	 */
	@SerializedName("usuario")
	private Usuario usuario;
	/**
	 * video is an int, not a boolean, so test it by value.
	 */
	@SerializedName("video")
	private int video;
	
	
	public int getContacto() {
		return contacto;
	}
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<ContactoSugerido> getContactos() {
		return contactos;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public List<EventoSugerido> getEventos() {
		return eventos;
	}
	public String getFecha() {
		return fecha;
	}
	public List<GrupoSugerido> getGrupos() {
		return grupos;
	}
	public int getIdPost() {
		return idPost;
	}
	public int getIdTipo() {
		return idTipo;
	}
	public String getImagen() {
		return imagen;
	}
	public int getMeGusta() {
		return meGusta;
	}
	public int getNumComentarios() {
		return numComentarios;
	}
	public int getNumMeGusta() {
		return numMeGusta;
	}
	public String getTexto() {
		return texto;
	}
	public String getTitulo() {
		return titulo;
	}
	public String getUrl() {
		return url;
	}
	public Usuario getUsuario() {
		return usuario;
	}
	public int getVideo() {
		return video;
	}
	public void setContacto(int contacto) {
		this.contacto = contacto;
	}
	public void setContactos(List<ContactoSugerido> contactos) {
		this.contactos = contactos;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public void setEventos(List<EventoSugerido> eventos) {
		this.eventos = eventos;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public void setGrupos(List<GrupoSugerido> grupos) {
		this.grupos = grupos;
	}
	public void setIdPost(int idPost) {
		this.idPost = idPost;
	}
	public void setIdTipo(int idTipo) {
		this.idTipo = idTipo;
	}
	public void setImagen(String imagen) {
		this.imagen = imagen;
	}
	public void setMeGusta(int meGusta) {
		this.meGusta = meGusta;
	}
	public void setNumComentarios(int numComentarios) {
		this.numComentarios = numComentarios;
	}
	public void setNumMeGusta(int numMeGusta) {
		this.numMeGusta = numMeGusta;
	}
	public void setTexto(String texto) {
		this.texto = texto;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}
	public void setVideo(int video) {
		this.video = video;
	}

}
