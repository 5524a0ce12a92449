/*
 * Gson reply model carrying a list of PostBlog items with paginas, tope, urlTope and a status
 * string, each field filled from the JSON key in its @SerializedName.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoPostBlog {
	/**
	 * The JSON key is posts while the field and accessors are named blogs, so the field can be
	 * renamed freely but the annotation value must stay posts to keep reading the list.
	 */
	@SerializedName("posts")
	private List<PostBlog> blogs;
	@SerializedName("paginas")
	private int paginas;
	@SerializedName("status")
	private String status;
	@SerializedName("tope")
	private int tope;
	@SerializedName("urlTope")
	private String urlTope;

	public List<PostBlog> getBlogs() {
		return blogs;
	}

	public int getPaginas() {
		return paginas;
	}

	public String getStatus() {
		return status;
	}

	public int getTope() {
		return tope;
	}

	public String getUrlTope() {
		return urlTope;
	}

	public void setBlogs(List<PostBlog> blogs) {
		this.blogs = blogs;
	}

	public void setPaginas(int paginas) {
		this.paginas = paginas;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTope(int tope) {
		this.tope = tope;
	}

	public void setUrlTope(String urlTope) {
		this.urlTope = urlTope;
	}

}
