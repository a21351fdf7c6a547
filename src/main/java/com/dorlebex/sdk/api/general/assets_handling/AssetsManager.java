/*
 * Holds the callback through which the outcome of SDK validation is handed on.
 */
package com.dorlebex.sdk.api.general.assets_handling;

public class AssetsManager {
    public interface AssetsLoader {
        interface ValidationCallback {
            void onValidationResult(boolean result);
        }
    }
}
