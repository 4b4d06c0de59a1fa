/*
 * Wraps a private SharedPreferences file holding three independent boolean flags. Each getter
 * returns true until its setter has stored a value, so a fresh install reports every tour as not
 * yet shown. Setters use apply, which updates the in-memory value at once and writes the file in
 * the background.
 */
package com.syvavex.blend.typography_syvavex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which first-run tours have been shown. Each flag is true until it is set.
 */
public class PrefManager {
    /**
     * Changing this name or a key makes the stored flags unreachable, so every tour reads as
     * unshown again.
     */
    private static final String PREF_NAME = "typography_syvavex_tours";
    private static final String IS_FIRST_TIME = "IsFirstTime";
    private static final String IS_FIRST_TIME_CROP = "IsFirstTimeCrop";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTime() {
        return pref.getBoolean(IS_FIRST_TIME, true);
    }

    public void setFirstTime(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME, isFirstTime).apply();
    }

    public boolean isFirstTimeCrop() {
        return pref.getBoolean(IS_FIRST_TIME_CROP, true);
    }

    public void setFirstTimeCrop(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_CROP, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }
}
