/*
 * Wraps a SharedPreferences store with typed getters and setters for app settings under fixed
 * keys. Each setter opens a fresh editor and calls commit, so the value is written synchronously
 * before the call returns. Boolean reads default to false, except isFirstInstallation, which stays
 * true until markFirstInstallation runs.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import android.content.SharedPreferences;

public class AppPreferences {

	private SharedPreferences preferences;

	public AppPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	private SharedPreferences.Editor getEditor() {
		return preferences.edit();
	}

	/**
	 * The caller supplies the fallback used when no index has been stored yet.
	 */
	public int getRestIntervalIndex(int defaultValue) {
		return preferences.getInt("rest_interval_index", defaultValue);
	}

	public String getLocalKeys() {
		// Returns null when nothing has been stored under local_keys.
		return preferences.getString("local_keys", null);
	}

	public void setLocalKeys(String keys) {
		// Storing null removes the key, after which getLocalKeys returns null again.
		getEditor().putString("local_keys", keys).commit();
	}

	public void set3gOn(boolean isOn) {
		getEditor().putBoolean("is_3g_on", isOn).commit();
	}

	public void markFirstInstallation() {
		// Writes both keys in one commit; the install time is kept in whole seconds, so 12,345 ms
		// becomes 12.
		getEditor().putBoolean("is_first_installation", false).putLong("time_installation", System.currentTimeMillis() / 1000).commit();
	}

	public void setRestIntervalIndex(int index) {
		getEditor().putInt("rest_interval_index", index).commit();
	}

	public void setBackgroundPlay(boolean isOn) {
		getEditor().putBoolean("is_background_play", isOn).commit();
	}

	public void setFromAlbumDetail(boolean isFrom) {
		getEditor().putBoolean("is_from_album_detail", isFrom).commit();
	}

	public boolean is3gOn() {
		return preferences.getBoolean("is_3g_on", false);
	}

	public void setAutoLock(boolean autoLock) {
		getEditor().putBoolean("is_auto_lock", autoLock).commit();
	}

	public boolean isAutoLock() {
		return preferences.getBoolean("is_auto_lock", false);
	}

	public void setPushOn(boolean isOn) {
		getEditor().putBoolean("is_push_on", isOn).commit();
	}

	public boolean isBackgroundPlay() {
		return preferences.getBoolean("is_background_play", false);
	}

	public void setSaveLocal(boolean positive) {
		getEditor().putBoolean("is_save_local", positive).commit();
	}

	public boolean isFirstInstallation() {
		return preferences.getBoolean("is_first_installation", true);
	}

	public void setShownOnce(boolean shown) {
		getEditor().putBoolean("is_shown_once", shown).commit();
	}

	public boolean isFromAlbumDetail() {
		return preferences.getBoolean("is_from_album_detail", false);
	}

	public boolean isSaveLocal() {
		return preferences.getBoolean("is_save_local", false);
	}
}
