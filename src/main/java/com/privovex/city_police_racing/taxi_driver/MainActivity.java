/*
 * The app's start and the SDK's example: shows the SDK's init result above the banner.
 */
package com.privovex.city_police_racing.taxi_driver;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.interfaces.SdkListener;

import org.json.JSONException;

public class MainActivity extends Activity {
    /**
     * Sent to the server as publisher_id and auth_token; the test server registers this pair, so
     * validation succeeds.
     */
    public static final String PUBLISHER_ID = "privovex-taxi-driver";
    public static final String AUTH_TOKEN = "taxi-driver-token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView status = new TextView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The status text is the first child and the banner the second; the tests find them by
        // these positions.
        layout.addView(status);
        layout.addView(DorlebexSDK.getDorlebexBanner(this));
        setContentView(layout);

        // Set before initialize so that the validation result has a listener; the tests expect a
        // later start's listener to be ignored and this first one to keep its updates.
        DorlebexSDK.setSDKListener(new SdkListener() {
            @Override
            public void onInitSuccess() {
                status.setText("Dorlebex SDK initialised");
            }

            @Override
            public void onInitError(int errorStatus) {
                status.setText("Dorlebex SDK error " + errorStatus);
            }
        });
        // Turned on before initialize, so the validation request and answer are logged.
        DorlebexSDK.setLoggingEnabled(true);
        try {
            // A JSONException from initialize is shown in the status text instead of crashing
            // onCreate.
            DorlebexSDK.initialize(this, PUBLISHER_ID, AUTH_TOKEN, BuildConfig.APPLICATION_ID);
        } catch (JSONException e) {
            status.setText(e.getMessage());
        }
    }
}
