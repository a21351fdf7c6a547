/*
 * What the app hears of the SDK's status, through DorlebexSDK.setSDKListener.
 */
package com.dorlebex.sdk.api.interfaces;

public interface SdkListener {
    void onInitSuccess();

    void onInitError(int status);
}
