/*
 * Reports one event of the given category through EventManager.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;

import com.dorlebex.events.EventManager;

public final class SessionTracker {
    public static void report(Context context, String widgetType, EventCategory category) {
        EventManager.getInstance(context).logEvent(context, widgetType, null, EventManager.categoryId, category.name(), "Report", null);
    }
}
