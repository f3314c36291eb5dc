/*
 * Wraps a SharedPreferences store. Reads pass through with a caller-given default for a missing
 * key, and writes use apply.
 */
package com.server.auditor.ssh.client.app;

import android.content.SharedPreferences;

/** Non-secret settings, kept in the app's one SharedPreferences store. */
public class InsensitiveKeyValueRepository {

    private final SharedPreferences preferences;

    public InsensitiveKeyValueRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A missing key gives defaultValue; a key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so the
        // next read sees the value.
        preferences.edit().putString(key, value).apply();
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
