/*
 * Takes the server's answer: a valid one's config is cached and starts the HTML wrapper.
 */
package com.dorlebex.sdk.api;

import android.content.Context;

import com.dorlebex.sdk.api.general.database.DatabaseManager;
import com.dorlebex.sdk.api.general.utils.SdkConfig;

import org.json.JSONObject;

/**
 * Carries the context and publisher of one validation request, with the time it started.
 */
public class SdkValidationTask {
    final Context context;
    final String publisherId;
    final long startTime;

    SdkValidationTask(Context context, String publisherId, long startTime) {
        this.context = context;
        this.publisherId = publisherId;
        this.startTime = startTime;
    }

    public void onServerAnswer(JSONObject answer) {
        // Both a null answer and a missing or false "valid" count as invalid.
        boolean valid = answer != null && answer.optBoolean("valid");
        if (valid) {
            SdkConfig config = new SdkConfig(answer.optJSONObject("config"));
            // The config is cached before the wrapper starts, so code that reads DatabaseManager
            // during that start already sees it.
            DatabaseManager.getInstance().setConfig(config);
            DorlebexSDK.initHtmlWrapper(context, config, true);
        }
        // Runs for both outcomes; when the answer is valid, this comes after the wrapper has
        // started.
        new ValidationResultHandler(this).onValidationResult(valid);
    }
}
