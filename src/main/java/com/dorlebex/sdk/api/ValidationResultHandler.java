/*
 * Handles the outcome of SDK validation. On success it marks the SDK initialised, logs an SDK Init
 * event using the task's context and publisher id, and posts SdkStatusEvent(1) on the default
 * EventBus.
 */
package com.dorlebex.sdk.api;

import com.cleversolutions.adapters.kidoz.KidozLogger;
import com.dorlebex.events.EventManager;
import com.dorlebex.sdk.api.general.SdkStatusEvent;
import com.dorlebex.sdk.api.general.assets_handling.AssetsManager.AssetsLoader.ValidationCallback;

import org.greenrobot.eventbus.EventBus;

class ValidationResultHandler implements ValidationCallback {
    final SdkValidationTask task;

    ValidationResultHandler(SdkValidationTask task) {
        this.task = task;
    }

    /**
     * A false result changes nothing: the flag stays false and no status event is posted here. The
     * logged duration counts from the start time captured in validateSdk.
     */
    @Override
    public void onValidationResult(boolean result) {
        if (result) {
            DorlebexSDK.initialised = true;

            EventManager.getInstance(task.context).logEvent(task.context, null, null, EventManager.categoryId, "SDK", "SDK Init", task.publisherId);

            EventBus.getDefault().post(new SdkStatusEvent(1));

            KidozLogger.logDebug(DorlebexSDK.TAG, "CT validateSDK time = " + ((System.currentTimeMillis() - task.startTime) / 1000.0) + " seconds");

            if (DorlebexSDK.loggingEnabled) {
                KidozLogger.logMessage("Dorlebex SDK has been successfully Initialized !");
            }
        }
    }
}
