/*
 * Keeps the config of the last valid server answer, in memory.
 */
package com.dorlebex.sdk.api.general.database;

import com.dorlebex.sdk.api.general.utils.SdkConfig;

public class DatabaseManager {
    private static final DatabaseManager instance = new DatabaseManager();
    private SdkConfig config;

    public static DatabaseManager getInstance() {
        return instance;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }
}
