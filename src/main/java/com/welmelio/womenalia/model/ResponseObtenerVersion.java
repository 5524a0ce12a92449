package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The current app version as the server reports it.
 */
public class ResponseObtenerVersion {

	@SerializedName("version")
	private String version;

	public String getVersion() {
		return version;
	}

}
