/*
 * Holds one static on/off flag, shared across the process and written through setEnabled.
 */
package com.garlelio.song.http.config;

/**
 * Switch for the per-video URL lookup (ApiClient), turned on before each lookup.
 */
public class HttpConfig {

	private static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		HttpConfig.enabled = enabled;
	}
}
