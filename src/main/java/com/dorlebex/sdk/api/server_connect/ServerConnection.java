/*
 * Asks the ad server at the system property dorlebex.server, off the main thread.
 */
package com.dorlebex.sdk.api.server_connect;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cleversolutions.adapters.kidoz.KidozLogger;
import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.SdkValidationTask;
import com.dorlebex.sdk.api.general.utils.BuildInfo;
import com.dorlebex.sdk.api.general.utils.DeviceInfo;

import java.net.URL;

import org.json.JSONObject;

/**
 * All request state lives in static fields, so every instance from getInstance shares it; init
 * must run before validateSDK, or these parameters are still null.
 */
public class ServerConnection {
    private static String publisherId;
    private static String authToken;
    private static boolean loggingEnabled;

    public static void init(Context context, String publisherId, String authToken, boolean loggingEnabled) {
        ServerConnection.publisherId = publisherId;
        ServerConnection.authToken = authToken;
        ServerConnection.loggingEnabled = loggingEnabled;
    }

    public static ServerConnection getInstance(Context context) {
        return new ServerConnection();
    }

    public void validateSDK(Context context, SdkValidationTask task) {
        // The base comes from the system property, falling back to localhost:8080. With publisher
        // "pub", token "token" and app "app.id", the URL is
        // ".../validate?publisher_id=pub&auth_token=token&app_id=app.id&..." ending in
        // "&build_number=N". Uri.Builder encodes each value and keeps this order.
        String url = Uri.parse(System.getProperty("dorlebex.server", "http://localhost:8080") + "/validate").buildUpon()
            .appendQueryParameter("publisher_id", publisherId)
            .appendQueryParameter("auth_token", authToken)
            .appendQueryParameter("app_id", DorlebexSDK.getAppId())
            .appendQueryParameter("package_name", DeviceInfo.packageName)
            .appendQueryParameter("device_model", DeviceInfo.deviceModel)
            .appendQueryParameter("os_version", DeviceInfo.osVersion)
            .appendQueryParameter("sdk_version", DorlebexSDK.getSDKVersion())
            .appendQueryParameter("build_number", String.valueOf(BuildInfo.buildNumber))
            .build().toString();
        // The request runs on a worker thread because Android throws NetworkOnMainThreadException
        // for network access on the main thread.
        new Thread(() -> {
            JSONObject answer = null;
            try {
                log("validateSDK request: " + url);
                // The whole body is read as UTF-8 and parsed; a body that is not a JSON object
                // throws, and the catch below handles it.
                answer = new JSONObject(StreamUtils.readStream(new URL(url).openStream(), null, true));
                log("validateSDK answer: " + answer);
            } catch (Exception e) {
                KidozLogger.logError("ServerConnection", "validateSDK failed: " + e.getMessage());
            }
            // A final copy, because a lambda cannot capture answer, which is assigned twice.
            JSONObject result = answer;
            // The task runs on the main thread even when the request failed, so its null check
            // treats that case as invalid.
            new Handler(Looper.getMainLooper()).post(() -> task.onServerAnswer(result));
        }).start();
    }

    /**
     * Only debug output depends on the flag; the failure error above is logged always.
     */
    private static void log(String message) {
        if (loggingEnabled) {
            KidozLogger.logDebug("ServerConnection", message);
        }
    }
}
