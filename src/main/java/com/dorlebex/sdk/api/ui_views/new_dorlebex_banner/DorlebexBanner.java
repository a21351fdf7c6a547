/*
 * The banner view that the app places in its layout.
 */
package com.dorlebex.sdk.api.ui_views.new_dorlebex_banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class DorlebexBanner extends FrameLayout {
    public DorlebexBanner(Activity activity) {
        super(activity);
    }
}
