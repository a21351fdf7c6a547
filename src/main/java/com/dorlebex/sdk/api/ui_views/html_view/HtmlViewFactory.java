/*
 * Makes the SDK's one HtmlView and hands the same view out again.
 */
package com.dorlebex.sdk.api.ui_views.html_view;

import android.content.Context;

public final class HtmlViewFactory {
    private static HtmlView htmlView;

    public static HtmlView getHtmlView(Context context, boolean includeUrlParams) {
        if (htmlView == null) {
            htmlView = new HtmlView(context.getApplicationContext(), includeUrlParams);
        }
        return htmlView;
    }
}
