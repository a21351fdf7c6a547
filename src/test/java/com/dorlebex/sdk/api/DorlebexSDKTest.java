/*
 * The app's start and DorlebexSDK.initialize against the stand-in ad server.
 */
package com.dorlebex.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.events.EventManager;
import com.dorlebex.sdk.api.general.SdkStatusEvent;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewFactory;
import com.dorlebex.sdk.api.ui_views.new_dorlebex_banner.DorlebexBanner;
import com.dorlebex.standin.AdServer;
import com.privovex.city_police_racing.taxi_driver.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric supplies the Android classes, and a main looper that the tests run by hand with
 * idle().
 */
@RunWith(RobolectricTestRunner.class)
public class DorlebexSDKTest {
    /**
     * Every SdkStatusEvent posted on the default bus, in posting order.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private AdServer server;

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time so posted
     * callbacks such as onServerAnswer run. On timeout it returns quietly, and the assertion that
     * follows fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * Uses a new Activity on each call. It returns last_session_id, or 0 if it was never written,
     * so repeated calls show the session counter.
     */
    private long initialize(String token) throws Exception {
        DorlebexSDK.initialize(Robolectric.setupActivity(Activity.class), "pub", token, "app.id");
        await(() -> logged("validateSDK answer"));
        // The worker thread logs the answer before it posts onServerAnswer, so the log line can
        // come before the post; the pause and the extra idle let the posted work run.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return context.getSharedPreferences("events_shared_preferences", 0).getLong("last_session_id", 0);
    }

    /**
     * Each call starts a new MainActivity, so onCreate, and with it initialize, runs again.
     */
    private static ViewGroup layout() {
        ViewGroup content = Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port; two pairs are registered, the tests' "pub:token" and
        // MainActivity's own.
        server = new AdServer(0, "pub:token", MainActivity.PUBLISHER_ID + ":" + MainActivity.AUTH_TOKEN);
        System.setProperty("dorlebex.server", server.address());
        // Reset so that each test validates from scratch, since the flag is static.
        DorlebexSDK.initialised = false;
        DorlebexSDK.setLoggingEnabled(true);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onSdkStatusEvent(SdkStatusEvent event) {
        statuses.add(event.status);
    }

    @Test
    public void startShowsTheSdkStatusToTheFirstListenerOnly() throws Exception {
        ViewGroup layout = layout();
        TextView status = (TextView) layout.getChildAt(0);
        // Waits for the listener to write the validation result.
        await(() -> status.getText().length() > 0);
        assertEquals("Dorlebex SDK initialised", status.getText().toString());
        assertTrue(layout.getChildAt(1) instanceof DorlebexBanner);

        // A second start's listener is ignored; an error status reaches the first
        TextView second = (TextView) layout().getChildAt(0);
        // Posted straight onto the bus: the first listener shows status 3, and the second start's
        // text stays empty.
        EventBus.getDefault().post(new SdkStatusEvent(3));
        assertEquals("Dorlebex SDK error 3", status.getText().toString());
        assertEquals("", second.getText().toString());
    }

    @Test
    public void initializeValidatesAndCountsSessions() throws Exception {
        // The first initialize gives session 1, and the second below gives 2, so sessions count up
        // even when the SDK is already initialised.
        assertEquals(1, initialize("token"));
        assertTrue(DorlebexSDK.isInitialised());
        assertEquals("pub", context.getSharedPreferences("dorlebex_preferences", 0).getString("PUBLISHER_ID", null));
        assertTrue(logged("Session Start") && logged("SDK Init") && logged("successfully Initialized"));
        // Expects app_id followed by more parameters, with build_number=897 last, not the default
        // 0; the unescaped '.' matches any character.
        assertTrue(server.requests.get(0).matches(".*app_id=app.id&.*build_number=897"));
        assertEquals(List.of(1), statuses);

        // Cleared so the next assertion shows that a second initialize sets the events config
        // again from the answer, with log_level 1.
        EventManager.eventsConfig = null;
        assertEquals(2, initialize("token"));
        assertEquals(1, EventManager.eventsConfig.getInt("log_level"));
        assertTrue(logged("SDK Already Initiated"));
    }

    @Test
    public void wrongTokenLeavesTheSdkUninitialised() throws Exception {
        // "wrong" matches no registered pair, so the answer is {"valid":false}; the test expects
        // no status event at all.
        initialize("wrong");
        assertFalse(DorlebexSDK.isInitialised());
        assertEquals(List.of(), statuses);
    }

    @Test
    public void validationLoadsTheHtmlWrapper() throws Exception {
        initialize("token");
        // Returns the view already made during validation, so the flag passed here has no effect.
        var htmlView = HtmlViewFactory.getHtmlView(context, true);
        assertEquals(server.address() + "/wrapper.html?publisher_id=pub", shadowOf(htmlView).getLastLoadedUrl());
        // The page-finished callback is called directly, since no page really loads here; the test
        // expects the init-time log to follow.
        shadowOf(htmlView).getWebViewClient().onPageFinished(htmlView, null);
        assertTrue(logged("CT initHtmlWrapper time"));
    }
}
