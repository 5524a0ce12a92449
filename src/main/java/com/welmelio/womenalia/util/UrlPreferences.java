/*
 * Keeps the index of the chosen base URL in private shared preferences and resolves it against the
 * string array R.array.urls. initializeBaseUrl copies the resolved entry into the static
 * ConnectionConstants.URL, so it must run again after setUrlIndex for a new choice to reach that
 * field.
 */
package com.welmelio.womenalia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmelio.womenalia.R;

public class UrlPreferences {

    public static final String URL_PREFERENCES = "url_preferences";
    public static final String URL_INDEX = "url_index";
    public static void setUrlIndex(Context ctx,int index) {
        SharedPreferences preferences = ctx.getSharedPreferences(URL_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(URL_INDEX, index);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getUrlIdx sees the new index right away.
        editor.apply();
    }
    public static int getUrlIdx(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(URL_PREFERENCES, Context.MODE_PRIVATE);
        // With nothing stored the index is 0, the first entry of R.array.urls.
        return prefs.getInt(URL_INDEX,0);
    }
    public static String getBaseUrl(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(URL_PREFERENCES, Context.MODE_PRIVATE);
        int urlIdx = prefs.getInt(URL_INDEX,0);
        String[] urlList = ctx.getResources().getStringArray(R.array.urls);
        // A stored index at or beyond the array length throws ArrayIndexOutOfBoundsException.
        return urlList[urlIdx];
    }
    public static void initializeBaseUrl(Context ctx) {
        final String baseUrl = getBaseUrl(ctx);
        ConnectionConstants.URL = baseUrl;
    }
}
