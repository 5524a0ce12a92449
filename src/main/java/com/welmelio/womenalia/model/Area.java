/*
 * Gson-mapped area with an int id, a name, a short name and a list of Specialization entries,
 * shown to ObjetoFilter by its id and full name.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Area implements Serializable, ObjetoFilter {

    private static final long serialVersionUID = 1L;
    
    @SerializedName("name")
    private String name;
    
    @SerializedName("idArea")
    private int idArea;
    
    @SerializedName("shortName")
    private String shortName;
    
    @SerializedName("specs")
    private ArrayList<Specialization> specs;
    
	public int getIdArea() {
		return idArea;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public ArrayList<Specialization> getSpecs() {
		return specs;
	}

	@Override
	public String id() {
		// The int id becomes text, so 12 gives "12"; a reply without idArea leaves it 0, which
		// gives "0".
		return String.valueOf(idArea);
	}

	@Override
	public String nombre() {
		return name;
	}

	public void setIdArea(int idArea) {
		this.idArea = idArea;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setSpecs(ArrayList<Specialization> specs) {
		this.specs = specs;
	}

	@Override
	public String subtitle() {
		return null;
	}
	
}
