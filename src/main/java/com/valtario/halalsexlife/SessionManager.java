/*
 * Lazily created singleton that stores string and boolean values in one private SharedPreferences
 * file. The context passed on the first getInstance call opens the file, and later contexts are
 * ignored. Writes use commit, so they finish before the method returns.
 */
package com.valtario.halalsexlife;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static SessionManager ourInstance;
    private SharedPreferences sharedPreferences;

    public static SessionManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new SessionManager(context);
        }
        return ourInstance;
    }

    private SessionManager(Context context) {
        sharedPreferences = context.getSharedPreferences("BDLandMeasurementsPref",
                Context.MODE_PRIVATE);
    }

    /**
     * Each save opens a fresh editor and commits a single key; saving under an existing key
     * overwrites its value.
     */
    public void saveData(String key, String value) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    public void saveBool(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    public String getData(String key, String default_value) {
        if (sharedPreferences != null)
            return sharedPreferences.getString(key, default_value);
        return "";
    }

    /**
     * A key that was never saved reads as false.
     */
    public boolean getBool(String key) {
        if (sharedPreferences != null)
            return sharedPreferences.getBoolean(key, false);
        return false;
    }

    /**
     * Removes every key in this preferences file and returns true once the commit has run.
     */
    public boolean clear(Context context) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.clear();
            prefsEditor.commit();

            return true;
        }
        return false;
    }
}
