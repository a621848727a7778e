package com.britetro.alwantv;

import com.britetro.alwantv.util.AppData;

/**
 * The activation of this device: the "activated" preference, false when absent. Nothing in this
 * app grants it.
 */
public class ActivateActivity {

    /**
     * Reads the shared preferences, so App.onCreate must have run first.
     */
    public static boolean isActivated() {
        return AppData.preferences.getBoolean("activated", false);
    }
}
