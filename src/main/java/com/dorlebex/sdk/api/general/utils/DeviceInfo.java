/*
 * Keeps what the validation request tells of the app and the device.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;
import android.os.Build;

public final class DeviceInfo {
    public static String packageName;
    public static String deviceModel;
    public static String osVersion;

    public static void preInitiate(Context context) {
        packageName = context.getPackageName();
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }
}
