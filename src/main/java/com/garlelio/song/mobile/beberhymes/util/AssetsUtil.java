/*
 * Reads assets and streams as UTF-8 strings; readDefaultConfig opens the bundled config and hands
 * the stream to readText, which drains it and closes it.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bundled files under assets/.
 */
public class AssetsUtil {

	private static final String DEFAULT_CONFIG = "default_config.json";

	/**
	 * The bundled config text, {"data":{...}}, used when no config was ever downloaded.
	 */
	public static String readDefaultConfig(Context context) {
		try {
			return readText(context.getAssets().open(DEFAULT_CONFIG));
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception, so callers have
			// nothing to catch.
			throw new RuntimeException(e);
		}
	}

	/** Reads the stream to its end as UTF-8 text and closes it. */
	public static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			return out.toString("UTF-8");
		} finally {
			// Closed even when reading fails, so callers need not close the stream themselves.
			in.close();
		}
	}
}
