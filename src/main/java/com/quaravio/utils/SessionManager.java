/*
 * Wraps one private SharedPreferences file in a lazily created singleton. Its typed getters
 * default to false, 0 or an empty string, and its setters write immediately. The preferences and
 * editor are static, so every caller after the first getInstance shares them.
 */
package com.quaravio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SessionManager
 */
public class SessionManager {
    /**
     * Name of the preferences file, and changing it would orphan all stored values.
     */
    private static final String USER = "com.trackmood";
    private static SharedPreferences sPref;
    private static SharedPreferences.Editor sEditor;
    private static SessionManager sInstance;

    private SessionManager(Context context) {
        sPref = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        sEditor = sPref.edit();
    }

    /**
     * Not synchronized. Only the Context from the first call opens the file, and later contexts
     * are ignored.
     */
    public static SessionManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SessionManager(context);
        }

        return sInstance;
    }

    /**
     * Clear all the values stored in shared preferences, but preserve gcm token.
     */
    public void clearData() {
        // Read before clearing because clear wipes every key, the token included.
        String token = getString(Constants.GCM_TOKEN);

        // commit clears synchronously, so the token written back next is not lost in the wipe.
        sEditor.clear().commit();
        setString(Constants.GCM_TOKEN, token);
    }

    public boolean getBoolean(String key) {
        return sPref.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean val) {
        sEditor.putBoolean(key, val).commit();
    }

    public int getInt(String key) {
        return sPref.getInt(key, 0);
    }

    public void setInt(String key, int val) {
        sEditor.putInt(key, val).commit();
    }

    public long getLong(String key) {
        return sPref.getLong(key, 0);
    }

    public void setLong(String key, long val) {
        sEditor.putLong(key, val).commit();
    }

    public String getString(String key) {
        // A missing key yields an empty string, never null, unless null was stored explicitly.
        return sPref.getString(key, "");
    }

    public void setString(String key, String val) {
        // Unlike the other setters this uses apply, which updates memory at once and writes to
        // disk in the background.
        sEditor.putString(key, val).apply();
    }

    public void remove(String key) {
        sEditor.remove(key).commit();
    }


    public String getApiKey() {
        // The value RetroManager sends as the Authorization header on every request.
        return getString(Constants.API_KEY);
    }
}
