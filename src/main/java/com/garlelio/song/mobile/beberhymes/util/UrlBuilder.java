/*
 * Fills a URL template by replacing each token key, as plain text, with its value.
 */
package com.garlelio.song.mobile.beberhymes.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills a URL template such as ".../pl{package_id}--kw{keyword}.json".
 */
public class UrlBuilder {

	/**
	 * Replaces each key of tokens, taken literally (e.g. "{package_id}"), by its value; a null
	 * value becomes "".
	 */
	public static String build(String template, HashMap<String, String> tokens) {
		String url = template;
		for (Map.Entry<String, String> token : tokens.entrySet()) {
			String value = token.getValue() == null ? "" : token.getValue();
			// replace, not replaceAll, so the braces in keys are not read as a regex, and every
			// occurrence of a key is replaced; HashMap order decides which key goes first.
			url = url.replace(token.getKey(), value);
		}
		return url;
	}
}
