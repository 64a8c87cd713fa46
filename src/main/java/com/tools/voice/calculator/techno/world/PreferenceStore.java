/*
 * Static helpers that read and write single boolean flags through the given context's default
 * shared preferences. The class keeps no state of its own.
 */
package com.tools.voice.calculator.techno.world;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings kept across launches in the app's default shared preferences. An unset key reads as
 * false.
 */
public class PreferenceStore {

	public static boolean getBoolean(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	public static void putBoolean(String key, boolean value, Context context) {
		// apply writes to disk in the background, but the next getBoolean already sees the new
		// value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}
}
