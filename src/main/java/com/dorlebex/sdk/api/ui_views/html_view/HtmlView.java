/*
 * Loads the SDK's HTML wrapper and tells its listener when the page finishes.
 */
package com.dorlebex.sdk.api.ui_views.html_view;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlebex.sdk.api.DorlebexSDK;

/**
 * A WebView whose page-finished callback reports to one SdkInitListener.
 */
public class HtmlView extends WebView {
    public interface SdkInitListener {
        void onInitFinished();
    }

    /**
     * Fixed when the view is built; because HtmlViewFactory reuses its first view, the first
     * caller's flag holds for every later caller.
     */
    private final boolean includeUrlParams;
    private SdkInitListener sdkInitListener;

    HtmlView(Context context, boolean includeUrlParams) {
        super(context);
        this.includeUrlParams = includeUrlParams;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This has no null check, so setSdkInitListener must be called before any page
                // finishes loading. It fires on every finished page, not only the first.
                sdkInitListener.onInitFinished();
            }
        });
    }

    public void setSdkInitListener(SdkInitListener sdkInitListener) {
        this.sdkInitListener = sdkInitListener;
    }

    public void loadHtmlWrapper(String url) {
        if (includeUrlParams) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("publisher_id", DorlebexSDK.getPublisherID()).build().toString();
        }
        loadUrl(url);
    }
}
