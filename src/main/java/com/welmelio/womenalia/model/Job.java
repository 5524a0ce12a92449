/*
 * Holds one job offer that Gson fills from JSON, binding each field to the key in its
 * SerializedName annotation; several fields use Java names that differ from their keys. All values
 * except hits, idJob and appcount are raw strings, including dates, salary and coordinates, so
 * parsing and formatting fall to callers. Getters and setters only read and write the fields.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Job implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("category")
	private String category;
	@SerializedName("company")
	private String company;
	@SerializedName("companyDesc")
	private String companyDesc;
	/**
	 * Key expireDate lands in dateExpire; the date stays in whatever text format the JSON sends.
	 */
	@SerializedName("expireDate")
	private String dateExpire;
	@SerializedName("experience")
	private String experience;
	/**
	 * Key publishDate maps to fecha, not to a field named after the key, so search for the key
	 * string when tracing where it is read.
	 */
	@SerializedName("publishDate")
	private String fecha;
	/**
	 * Missing hits, idJob or appcount keys leave those ints at 0, which cannot be told apart from
	 * a real zero.
	 */
	@SerializedName("hits")
	private int hits;
	@SerializedName("idJob")
	private int idJob;
	/**
	 * listDesc, longDesc and shortDesc come from three separate keys; none is derived from another
	 * here.
	 */
	@SerializedName("listDesc")
	private String listDesc;
	@SerializedName("logo")
	private String logo;
	@SerializedName("longDesc")
	private String longDesc;
	@SerializedName("place")
	private String place;
	@SerializedName("salary")
	private String salary;
	@SerializedName("shortDesc")
	private String shortDesc;
	/**
	 * Key specialization maps to the shorter field spec.
	 */
	@SerializedName("specialization")
	private String spec;
	/**
	 * Key title maps to titulo.
	 */
	@SerializedName("title")
	private String titulo;
	@SerializedName("type")
	private String type;
	@SerializedName("urlOferta")
	private String urlOferta;
	/**
	 * zoom is a string too, not a number.
	 */
	@SerializedName("zoom")
	private String zoom;
	@SerializedName("appcount")
	private int appcount;
	/**
	 * Coordinates are strings; parse them before numeric use and expect null when absent.
	 */
	@SerializedName("coordX")
	private String coordX;
	@SerializedName("coordY")
	private String coordY;
	@SerializedName("country")
	private String country;
	/**
	 * employerId is text here, unlike the int idJob.
	 */
	@SerializedName("employerId")
	private String employerId;
	@SerializedName("quality")
	private String quality;
	@SerializedName("state")
	private String state;
	

	
	public String getCategory() {
		return category;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyDesc() {
		return companyDesc;
	}

	public String getDateExpire() {
		return dateExpire;
	}

	public String getExperience() {
		return experience;
	}

	public String getFecha() {
		return fecha;
	}

	public int getHits() {
		return hits;
	}

	public int getIdJob() {
		return idJob;
	}

	public String getListDesc() {
		return listDesc;
	}

	public String getLogo() {
		return logo;
	}

	public String getLongDesc() {
		return longDesc;
	}

	public String getPlace() {
		return place;
	}

	public String getSalary() {
		return salary;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getSpec() {
		return spec;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getType() {
		return type;
	}

	public String getUrlOferta() {
		return urlOferta;
	}

	public String getZoom() {
		return zoom;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompanyDesc(String companyDesc) {
		this.companyDesc = companyDesc;
	}

	public void setDateExpire(String dateExpire) {
		this.dateExpire = dateExpire;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setIdJob(int idJob) {
		this.idJob = idJob;
	}

	public void setListDesc(String listDesc) {
		this.listDesc = listDesc;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrlOferta(String urlOferta) {
		this.urlOferta = urlOferta;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

	/**
	 * Static, so it is called on the class; it returns the fixed serialization version 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * From here the accessors cover appcount through state, each getter paired with its setter.
	 */
	public int getAppcount() {
		return appcount;
	}

	public void setAppcount(int appcount) {
		this.appcount = appcount;
	}

	public String getCoordX() {
		return coordX;
	}

	public void setCoordX(String coordX) {
		this.coordX = coordX;
	}

	public String getCoordY() {
		return coordY;
	}

	public void setCoordY(String coordY) {
		this.coordY = coordY;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getEmployerId() {
		return employerId;
	}

	public void setEmployerId(String employerId) {
		this.employerId = employerId;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
