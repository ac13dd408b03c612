/*
 * Reads and writes boolean flags in a single private SharedPreferences file, which both accessors
 * share through getPreferences.
 */
package com.fennomex.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    public static boolean getFlag(Context context, String key) {
        if (context == null) {
            // A null context reads as false, the same result as a key that was never stored.
            return false;
        }
        SharedPreferences pref = getPreferences(context);
        return pref.getBoolean(key, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("image2Preferences", Context.MODE_PRIVATE);
    }

    public static void putFlag(Context context, String key, boolean value) {
        SharedPreferences pref = getPreferences(context);
        // commit writes synchronously on the calling thread before returning.
        pref.edit().putBoolean(key, value).commit();
    }
}
