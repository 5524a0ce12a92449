/*
 * Serializable Gson model with an int idSpec and a name string read from the idSpec and name keys,
 * exposed to ObjetoFilter through id, nombre and subtitle.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Specialization implements Serializable, ObjetoFilter {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("idSpec")
	private int idSpec;
	
	@SerializedName("name")
	private String name;

	public Specialization() {
	}

	public int getIdSpec() {
		return idSpec;
	}

	public String getName() {
		return name;
	}

	public void setIdSpec(int idSpec) {
		this.idSpec = idSpec;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Converts the int to text, for example 42 gives "42"; a missing idSpec key leaves 0 and gives
	 * "0".
	 */
	@Override
	public String id() {
		return String.valueOf(idSpec);
	}

	@Override
	public String nombre() {
		return name;
	}

	@Override
	public String subtitle() {
		return null;
	}

}
