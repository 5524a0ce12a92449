package com.framework.library.language.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The words of one language, keyed by wording key, with the dictionary version.
 */
public class Dictionary {

	@SerializedName("locale")
	private String locale;

	@SerializedName("version")
	private int version;

	@SerializedName("words")
	private Map<String, String> words;

	public String getLocale() {
		return locale;
	}

	public int getVersion() {
		return version;
	}

	public Map<String, String> getWords() {
		return words;
	}
}
