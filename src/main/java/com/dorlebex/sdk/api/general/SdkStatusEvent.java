/*
 * The SDK's status, posted on the default EventBus: 1 when validation succeeds, 3 when it fails.
 */
package com.dorlebex.sdk.api.general;

public class SdkStatusEvent {
    public final int status;

    public SdkStatusEvent(int status) {
        this.status = status;
    }
}
