/*
 * Maps the stored front light preference to one of three modes, using OFF when it is unset.
 */
package com.syvotia.evcharge.zxingtool.camera;

import android.content.SharedPreferences;

/**
 * Enumerates the settings of the front light mode preference.
 */
public enum FrontLightMode {
    ON,
    AUTO,
    OFF;

    private FrontLightMode() {
    }

    public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
        String valueString = sharedPrefs.getString("preferences_front_light_mode", OFF.toString());
        // A stored string that matches no constant makes valueOf throw IllegalArgumentException.
        return valueString == null?OFF:valueOf(valueString);
    }
}
