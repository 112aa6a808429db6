/*
 * Static holder for the default SharedPreferences. init loads them once and copies the saved
 * language into AppState.language, or null if none was saved. saveString writes one string and
 * commits it synchronously, and init must run before saveString.
 */
package com.selmelor.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selmelor.state.AppState;

public class LanguagePrefs {
    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;

    public static void init(Context c) {
        // Later init calls do nothing, so AppState.language is loaded only on the first call.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(c);
            AppState.language = prefs.getString("language", null);
        }
    }

    public static void saveString(String id, String value) {
        editor = prefs.edit();
        editor.putString(id, value);
        // commit writes synchronously and blocks until the change is stored.
        editor.commit();
    }
}
