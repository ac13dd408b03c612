package com.fennomex.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the account state, the server switches and the contact numbers, kept in one
 * SharedPreferences file. init must run before any read or write (AppApplication.onCreate does it
 * first).
 */
public class SaveUtils {

    /** true once a sign-in has succeeded. */
    public static final String IS_LOGIN = "is_login";
    /** Membership gating switch from the server; callers read it with the default true. */
    public static final String IS_OPEN_VIP = "is_open_vip";

    private static final String FILE_NAME = "savePreferences";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPreferences(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static String getPreferences(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static int getPreferences(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putPreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putPreferences(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putPreferences(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
