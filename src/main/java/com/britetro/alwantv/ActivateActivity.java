package com.britetro.alwantv;

import com.britetro.alwantv.util.AppData;

/**
 * The activation of this device. Nothing in this app grants it: it is read from the preferences,
 * where only the activation step stores it.
 */
public class ActivateActivity {

    public static boolean isActivated() {
        return AppData.preferences.getBoolean("activated", false);
    }
}
