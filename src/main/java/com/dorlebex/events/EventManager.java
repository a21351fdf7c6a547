/*
 * Logs each event, with the session params from init, as one JSON object.
 */
package com.dorlebex.events;

import android.content.Context;

import com.cleversolutions.adapters.kidoz.KidozLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one set of session params that logEvent adds each event's fields to; it never writes the
 * static fields below.
 */
public class EventManager {
    /**
     * Made eagerly, and getInstance ignores its Context, so every caller shares this one object
     * and the params given to init.
     */
    private static final EventManager instance = new EventManager();
    public static JSONObject eventsConfig;
    public static int logLevel = 1;
    public static int categoryId = 0;
    private JSONObject params = new JSONObject();

    public static EventManager getInstance(Context context) {
        return instance;
    }

    /**
     * Replaces the params wholesale and keeps the caller's object itself, so later changes the
     * caller makes to it appear in later events.
     */
    public void init(Context context, JSONObject params) {
        this.params = params;
    }

    public void logEvent(Context context, String widgetType, String styleId, int categoryId, String category, String action, String label) {
        try {
            // The toString and parse round trip gives a fresh copy, so the puts never add keys to
            // the shared params; with org.json, putting a null value removes the key, so a null
            // styleId or label leaves it out.
            KidozLogger.logDebug("EventManager", new JSONObject(params.toString()).put("WidgetType", widgetType).put("StyleID", styleId)
                .put("CategoryID", categoryId).put("Category", category).put("Action", action).put("Label", label).toString());
        } catch (JSONException e) {
            // A failed event is dropped, and only the exception message is logged.
            KidozLogger.logError("EventManager", "Error when trying to log event: " + e.getMessage());
        }
    }
}
