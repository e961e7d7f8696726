// Stand-in for the Sensors Analytics Android SDK fork (not served by any registry): only the members this app calls.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the events the app tracks in memory (with super properties, the logged-in id and the
 * fork's raw data merged in) instead of sending them to a Sensors server.
 */
public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final int MAX_EVENTS = 1000;

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN
    }

    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    private static SensorsDataAPI sInstance;

    private final Context mContext;
    private final String mServerUrl;
    private final String mProject;
    private final String mToken;
    private boolean mEnableLog;
    private boolean mCanUploadLog;
    private String mLoginId;
    private final JSONObject mSuperProperties = new JSONObject();
    private final List<AutoTrackEventType> mAutoTrackTypes = new ArrayList<>();
    private final List<JSONObject> mEvents = new ArrayList<>();
    private RawDataAppendInterface mRawDataAppendInterface;

    private SensorsDataAPI(Context context, String serverUrl, String project, String token) {
        mContext = context == null ? null : context.getApplicationContext();
        mServerUrl = serverUrl;
        mProject = project;
        mToken = token;
    }

    /** Fork initialiser: server URL, project and token. */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, String project, String token) {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI(context, serverUrl, project, token);
        }
        return sInstance;
    }

    /** Like the SDK, hands out an instance that does nothing useful until initialised. */
    public static synchronized SensorsDataAPI sharedInstance() {
        // Unlike the SDK, which hands back a fresh do-nothing object before initialisation, this
        // stub stores the null-configured instance. A later four-argument sharedInstance call then
        // returns it unchanged, with a null server URL, project and token.
        if (sInstance == null) {
            sInstance = new SensorsDataAPI(null, null, null, null);
        }
        return sInstance;
    }

    public void enableLog(boolean enable) {
        mEnableLog = enable;
    }

    public void setmCanUploadLog(boolean canUploadLog) {
        mCanUploadLog = canUploadLog;
    }

    public boolean isCanUploadLog() {
        return mCanUploadLog;
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        if (eventTypeList == null) {
            return;
        }
        synchronized (mAutoTrackTypes) {
            for (AutoTrackEventType type : eventTypeList) {
                if (type != null && !mAutoTrackTypes.contains(type)) {
                    mAutoTrackTypes.add(type);
                }
            }
        }
    }

    public boolean isAutoTrackEventTypeIgnored(AutoTrackEventType type) {
        synchronized (mAutoTrackTypes) {
            return !mAutoTrackTypes.contains(type);
        }
    }

    public void registerSuperProperties(JSONObject superProperties) {
        if (superProperties == null) {
            return;
        }
        synchronized (mSuperProperties) {
            Iterator<String> keys = superProperties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    mSuperProperties.put(key, superProperties.opt(key));
                } catch (JSONException e) {
                    log("registerSuperProperties: " + e);
                }
            }
        }
    }

    public JSONObject getSuperProperties() {
        synchronized (mSuperProperties) {
            try {
                return new JSONObject(mSuperProperties.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }

    public void setRawDataAppendInterface(RawDataAppendInterface rawDataAppendInterface) {
        mRawDataAppendInterface = rawDataAppendInterface;
    }

    public void login(String loginId) {
        mLoginId = loginId;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public void trackInstallation(String eventName) {
        // The SDK records an installation only on the first call after install and adds channel
        // data. This stub tracks a plain event on every call.
        track(eventName, null);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        if (eventName == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            JSONObject props = getSuperProperties();
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    props.put(key, properties.opt(key));
                }
            }
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("properties", props);
            if (mLoginId != null) {
                event.put("login_id", mLoginId);
            }
            if (mProject != null) {
                event.put("project", mProject);
            }
            RawDataAppendInterface append = mRawDataAppendInterface;
            if (append != null) {
                JSONObject raw = append.appendSAData();
                if (raw != null) {
                    event.put("raw_data", raw);
                }
            }
        } catch (Exception e) {
            log("track " + eventName + ": " + e);
            return;
        }
        synchronized (mEvents) {
            if (mEvents.size() >= MAX_EVENTS) {
                mEvents.remove(0);
            }
            mEvents.add(event);
        }
        log("track: " + event);
    }

    /** Events tracked so far, oldest first (nothing is sent anywhere). */
    public List<JSONObject> getTrackedEvents() {
        synchronized (mEvents) {
            return Collections.unmodifiableList(new ArrayList<>(mEvents));
        }
    }

    /**
     * In the SDK, flush uploads the queued events to the server at once. This stub throws the kept
     * events away, so getTrackedEvents is empty afterwards.
     */
    public void flush() {
        synchronized (mEvents) {
            mEvents.clear();
        }
    }

    /** Web pages would report through a JS bridge; here the view is only noted. */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean) {
        log("showUpWebView: " + webView);
    }

    public void showUpX5WebView(Object x5WebView) {
        log("showUpX5WebView: " + x5WebView);
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    private void log(String msg) {
        if (mEnableLog) {
            Log.i(TAG, msg);
        }
    }
}
