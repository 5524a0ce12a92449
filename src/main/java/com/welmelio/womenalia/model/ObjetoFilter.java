/*
 * Filter items give a text id, a display name and a subtitle that may be null.
 */
package com.welmelio.womenalia.model;

import java.io.Serializable;

public interface ObjetoFilter extends Serializable {

	public String id();
	public String nombre();
	public String subtitle();

}
