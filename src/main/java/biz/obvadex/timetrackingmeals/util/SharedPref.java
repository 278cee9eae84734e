/*
 * Reads and writes the app's saved strings in one private preferences file, each under its own
 * key. Every setter goes through put, which uses apply, so the new value is visible to later reads
 * in this process at once while the disk write happens in the background. The getters open the
 * file on each call with whatever context is passed, and any context of the app reaches the same
 * file by this name.
 */
package biz.obvadex.timetrackingmeals.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login, company, tokens and language, all in one preferences file. A missing value
 * reads as null, except the company ("") and the language ("en").
 */
public class SharedPref {

    private static final String PREFERENCES = "time_tracking_meals";
    private static final String BASE64 = "base64";
    private static final String COMPANY = "company";
    private static final String TOKEN = "token";
    private static final String VALID_TO = "validTo";
    private static final String REFRESH_TOKEN = "refreshToken";
    private static final String REFRESH_VALID_TO = "refreshValidTo";
    private static final String LANGUAGE = "language";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Storing null removes the key, so the getter falls back to its default; MainActivity relies
     * on this to drop a rejected credential.
     */
    private static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getBase64(Context context) {
        return preferences(context).getString(BASE64, null);
    }

    public static void setBase64(Context context, String base64) {
        put(context, BASE64, base64);
    }

    public static String getCompany(Context context) {
        return preferences(context).getString(COMPANY, "");
    }

    public static void setCompany(Context context, String company) {
        put(context, COMPANY, company);
    }

    public static String getToken(Context context) {
        return preferences(context).getString(TOKEN, null);
    }

    public static void setToken(Context context, String token) {
        put(context, TOKEN, token);
    }

    public static String getValidTo(Context context) {
        return preferences(context).getString(VALID_TO, null);
    }

    public static void setValidTo(Context context, String validTo) {
        put(context, VALID_TO, validTo);
    }

    public static String getRefreshToken(Context context) {
        return preferences(context).getString(REFRESH_TOKEN, null);
    }

    public static void setRefreshToken(Context context, String refreshToken) {
        put(context, REFRESH_TOKEN, refreshToken);
    }

    public static void setRefreshValidTo(Context context, String refreshValidTo) {
        put(context, REFRESH_VALID_TO, refreshValidTo);
    }

    public static String getLanguage(Context context) {
        // The default "en" matches MainActivity's English code, so English is checked when nothing
        // is saved.
        return preferences(context).getString(LANGUAGE, "en");
    }

    public static void setLanguage(Context context, String language) {
        put(context, LANGUAGE, language);
    }
}
