package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries only a status; it stays null when the response omits it.
 */
public class ResponseStatus {

	@SerializedName("status")
	private String status;

	public String getStatus() {
		return status;
	}

}
