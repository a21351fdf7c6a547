/*
 * The config that a valid server answer carries.
 */
package com.dorlebex.sdk.api.general.utils;

import org.json.JSONObject;

public class SdkConfig {
    private final JSONObject json;

    public SdkConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * Null when the key is missing or is not a JSON object.
     */
    public JSONObject getEventsConfig() {
        return json.optJSONObject("events_config");
    }

    /**
     * An empty string rather than null when the key is missing.
     */
    public String getHtmlWrapperSource() {
        return json.optString("html_wrapper_source");
    }
}
