/*
 * Starts the SDK through static calls. initialize stores the publisher id and token, prepares
 * device info, advances a persisted session counter, starts event logging, and then asks the
 * server connection to validate the SDK. The validation outcome comes back through
 * SdkValidationTask. The initialised flag, the logging flag and the credentials are
 * package-visible static state shared with ValidationResultHandler. Status reaches listeners as
 * SdkStatusEvent posts on the default EventBus, and setSDKListener subscribes a relay to that bus.
 */
package com.dorlebex.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cleversolutions.adapters.kidoz.KidozLogger;
import com.dorlebex.events.EventManager;
import com.dorlebex.events.SdkEventRelay;
import com.dorlebex.sdk.api.general.SdkStatusEvent;
import com.dorlebex.sdk.api.general.database.DatabaseManager;
import com.dorlebex.sdk.api.general.utils.BuildInfo;
import com.dorlebex.sdk.api.general.utils.DeviceInfo;
import com.dorlebex.sdk.api.general.utils.EventCategory;
import com.dorlebex.sdk.api.general.utils.PreferenceStore;
import com.dorlebex.sdk.api.general.utils.SdkConfig;
import com.dorlebex.sdk.api.general.utils.SessionTracker;
import com.dorlebex.sdk.api.interfaces.SdkListener;
import com.dorlebex.sdk.api.server_connect.ServerConnection;
import com.dorlebex.sdk.api.server_connect.StreamUtils;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlView;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewFactory;
import com.dorlebex.sdk.api.ui_views.new_dorlebex_banner.DorlebexBanner;

import java.io.BufferedInputStream;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class DorlebexSDK {
    public static final String TAG = DorlebexSDK.class.getSimpleName();
    /**
     * Only ValidationResultHandler sets this to true, after a successful validation; initialize
     * never sets it, so every initialize call runs the full sequence.
     */
    static boolean initialised = false;
    /**
     * Passed into ServerConnection.init and checked by ValidationResultHandler before printing the
     * success message, so set it before calling initialize.
     */
    static boolean loggingEnabled = false;
    /**
     * The relay registered on the default EventBus; setSDKListener replaces it only while it is
     * not registered.
     */
    private static SdkEventRelay sdkEventRelay = null;

    private static String publisherId;
    private static String authToken;
    private static String appId = null;

    // Reads the build number bundled with the SDK, falling back to the default one
    static {
        try {
            InputStream buildPropsIs = DorlebexSDK.class.getClassLoader().getResourceAsStream("build_properties.txt");
            if (buildPropsIs != null) {
                // The whole resource is parsed as one integer; when the resource is missing,
                // BuildInfo.buildNumber keeps its existing value.
                BuildInfo.buildNumber = Integer.parseInt(StreamUtils.readStream(new BufferedInputStream(buildPropsIs), null, false));
            }
        } catch (Exception e) {
            // Any read or parse failure, such as non-numeric text, falls back to the test build
            // number instead of failing class loading.
            BuildInfo.buildNumber = BuildInfo.TEST_BUILD_NUM;
        }
    }

    /**
     * Re-initializes ServerConnection from the static publisherId and authToken on every call, so
     * initialize must have set them first.
     */
    private static ServerConnection getServerConnector(Context context) {
        ServerConnection.init(context, publisherId, authToken, loggingEnabled);
        return ServerConnection.getInstance(context);
    }

    /**
     * Applies the cached events config before the request, then passes a task that carries the
     * start time used later for timing. A null context does nothing; any exception is logged and
     * reported as SdkStatusEvent(3) instead of being thrown.
     */
    private static void validateSdk(Context context, String publisherId) {
        KidozLogger.logDebug(TAG, "validateSDK");
        final long startTime = System.currentTimeMillis();
        try {
            if (context != null) {
                SdkConfig config = DatabaseManager.getInstance().getConfig();
                if (config != null) {
                    EventManager.eventsConfig = config.getEventsConfig();
                }
                getServerConnector(context)
                    .validateSDK(context, new SdkValidationTask(context, publisherId, startTime));
            }
        } catch (Exception e) {
            KidozLogger.logError(TAG, "Error when trying to validateSDK: " + e.getMessage());

            EventBus.getDefault().post(new SdkStatusEvent(3));
        }
    }

    /**
     * config must be non-null because its wrapper source is read unconditionally; the listener
     * only logs the load time measured from this call.
     */
    static void initHtmlWrapper(Context context, SdkConfig config, boolean includeUrlParams) {
        KidozLogger.logDebug(TAG, "initHtmlWrapper");
        final long startTime = System.currentTimeMillis();

        HtmlView htmlView = HtmlViewFactory.getHtmlView(context, includeUrlParams);
        htmlView.setSdkInitListener(new HtmlView.SdkInitListener() {
            @Override
            public void onInitFinished() {
                KidozLogger.logDebug(DorlebexSDK.TAG, "CT initHtmlWrapper time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");
            }
        });
        htmlView.loadHtmlWrapper(config.getHtmlWrapperSource());
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static DorlebexBanner getDorlebexBanner(Activity context) {
        return new DorlebexBanner(context);
    }

    public static String getPublisherID() {
        return publisherId;
    }

    public static String getSDKVersion() {
        return "8.9.7";
    }

    /**
     * appId is stored before delegating, so it is already set while the rest of initialization
     * runs.
     */
    public static void initialize(Activity activity, String devId, String authToken, String appId) throws JSONException {
        DorlebexSDK.appId = appId;
        initialize(activity, devId, authToken);
    }

    public static void initialize(Context context, String devId, String authToken) throws JSONException {
        // Credentials are saved first because getServerConnector, reached later through
        // validateSdk, reads these static fields.
        PreferenceStore.saveString(context, "PUBLISHER_ID", devId);

        DorlebexSDK.publisherId = devId;
        DorlebexSDK.authToken = authToken;

        KidozLogger.logDebug(TAG, "initialize : " + initialised);
        long preInit = System.currentTimeMillis();

        try {
            KidozLogger.logDebug(TAG, "CT getGoogleAdvertisingID time = " + ((System.currentTimeMillis() - preInit) / 1000.0) + " seconds");

            DeviceInfo.preInitiate(context);

            // Each CT log prints the milliseconds elapsed since preInit divided by 1000.0, so 1500
            // ms prints 1.5 seconds.
            KidozLogger.logDebug(TAG, "CT preInitiate time = " + ((System.currentTimeMillis() - preInit) / 1000.0) + " seconds");

            SharedPreferences sharedPreferences = context.getSharedPreferences("events_shared_preferences", Context.MODE_PRIVATE);
            // With no stored value the default 0 gives session 1; a stored 4 becomes 5, and apply
            // writes it back asynchronously.
            long lastSessionId = sharedPreferences.getLong("last_session_id",0) + 1;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("last_session_id", lastSessionId);
            editor.apply();

            KidozLogger.logDebug(TAG, "CT SharedPreferences time = " + ((System.currentTimeMillis() - preInit) / 1000.0) + " seconds");



            JSONObject jsonParams = new JSONObject();
            jsonParams.put("DeveloperID", devId);
            jsonParams.put("log_level", EventManager.logLevel);
            jsonParams.put("SessionID", lastSessionId);
            EventManager.getInstance(context).init(context, jsonParams);
            EventManager.getInstance(context).logEvent(context, null, null, EventManager.categoryId, "Session", "Session Start", devId);

            // Repeated calls are allowed: after a successful validation this records the
            // duplicate, but validation still runs again.
            if (initialised) {
                EventManager.getInstance(context).logEvent(context, null, null, EventManager.categoryId, "SDK", "SDK Already Initiated", devId);
            }

            KidozLogger.logDebug(TAG, "CT EventManager time = " + ((System.currentTimeMillis() - preInit) / 1000.0) + " seconds");

            SessionTracker.report(context, null, EventCategory.SESSION);

            ServerConnection.init(context, devId, authToken, loggingEnabled);

            validateSdk(context, devId);

            KidozLogger.logDebug(TAG, "CT initialize time = " + ((System.currentTimeMillis() - preInit) / 1000.0) + " seconds");

        } catch (Exception e) {
            KidozLogger.logError(TAG, "Error when trying to init SDK: " + e.getMessage());
            // Failures are logged and rethrown to the caller, unlike validateSdk, which turns its
            // own failures into a status event.
            throw e;
        }
    }

    public static boolean isInitialised() {
        return DorlebexSDK.initialised;
    }

    public static void setAppId(String appId) {
        DorlebexSDK.appId = appId;
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        DorlebexSDK.loggingEnabled = loggingEnabled;
    }

    public static void setSDKListener(SdkListener listener) {
        // A relay is created only when none is registered; while one is, later listeners are
        // ignored and the first keeps receiving events.
        if (!EventBus.getDefault().isRegistered(sdkEventRelay)) {
            sdkEventRelay = new SdkEventRelay();
            sdkEventRelay.setListener(listener);
            EventBus.getDefault().register(sdkEventRelay);
        }
    }
}
