/*
 * Reads and writes string preferences and supplies the main API base URL, taken from the
 * app.base_url system property when set and otherwise from a built-in default.
 */
package com.jaltenor.fullscreen.downloader.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jaltenor.fullscreen.downloader.database.PrefsHelper;

public class AppConfig {

    public static final String mainUrlKey = "main_url";

    private static String baseUrl() {
        return System.getProperty("app.base_url", "https://api-host.example/user_video/");
    }

    public static String getPreference(Context context, String key) {
        // A missing main_url entry falls back to the current base URL, and any other missing key
        // yields an empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, mainUrlKey.equals(key) ? baseUrl() : "");
    }

    public static void savePreference(Context context, String key, String value) {
        PrefsHelper.putString(context, key, value);
    }

    public static void updateMainUrl(Context context) {
        savePreference(context, mainUrlKey, baseUrl());
    }
}
