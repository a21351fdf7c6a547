/*
 * Hands each SdkStatusEvent on to the app's listener: status 1 as success, others as errors.
 */
package com.dorlebex.events;

import com.dorlebex.sdk.api.general.SdkStatusEvent;
import com.dorlebex.sdk.api.interfaces.SdkListener;

import org.greenrobot.eventbus.Subscribe;

public class SdkEventRelay {
    private SdkListener listener;

    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    @Subscribe
    public void onSdkStatusEvent(SdkStatusEvent event) {
        if (event.status == 1) {
            listener.onInitSuccess();
        } else {
            listener.onInitError(event.status);
        }
    }
}
