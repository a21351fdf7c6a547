/*
 * Keeps the SDK's string settings in its own SharedPreferences file.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;

public final class PreferenceStore {
    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences("dorlebex_preferences", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
