package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The current app version as the server reports it.
 */
public class ResponseObtenerVersion {

	@SerializedName("status")
	private String status;
	@SerializedName("version")
	private String version;

	public String getStatus() {
		return status;
	}

	public String getVersion() {
		return version;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
