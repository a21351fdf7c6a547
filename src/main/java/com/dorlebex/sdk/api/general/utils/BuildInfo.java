/*
 * The SDK's build number, read from build_properties.txt when DorlebexSDK loads.
 */
package com.dorlebex.sdk.api.general.utils;

public final class BuildInfo {
    public static final int TEST_BUILD_NUM = 0;
    public static int buildNumber = TEST_BUILD_NUM;
}
