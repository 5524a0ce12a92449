/*
 * Read-only contract for a user entry: an int contacto, name, cargo, empresa, two URLs and a text
 * id.
 */
package com.welmelio.womenalia.model;

import java.io.Serializable;

public interface ObjetoUser extends Serializable{

	public int contacto();
	public String nombre();
	public String cargo();
	public String empresa();
	public String url();
	public String urlFoto();
	public String id();
}
