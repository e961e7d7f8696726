// Stand-in for the Sensors Analytics Android SDK fork (not served by any registry): only the members this app calls.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import org.json.JSONObject;

/**
 * The static hooks the Sensors build plugin inserts into click and fragment callbacks. Each one
 * tracks an auto-track event when that type is enabled, as the SDK does.
 */
public class SensorsDataAutoTrackHelper {

    private SensorsDataAutoTrackHelper() {
    }

    private static boolean enabled(SensorsDataAPI.AutoTrackEventType type) {
        return !SensorsDataAPI.sharedInstance().isAutoTrackEventTypeIgnored(type);
    }

    private static void trackClick(String elementType, Object element, String extraKey, Object extra) {
        if (!enabled(SensorsDataAPI.AutoTrackEventType.APP_CLICK)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("$element_type", elementType);
            if (element instanceof View) {
                View view = (View) element;
                props.put("$screen_name", view.getContext() == null ? "" : view.getContext().getClass().getName());
                if (view.getId() != View.NO_ID) {
                    props.put("$element_id", view.getId());
                }
            }
            if (extraKey != null) {
                props.put(extraKey, extra);
            }
            SensorsDataAPI.sharedInstance().track("$AppClick", props);
        } catch (Exception ignored) {
        }
    }

    private static void trackScreen(Object fragment) {
        if (fragment == null || !enabled(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("$screen_name", fragment.getClass().getName());
            SensorsDataAPI.sharedInstance().track("$AppViewScreen", props);
        } catch (Exception ignored) {
        }
    }

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        trackClick(view.getClass().getSimpleName(), view, null, null);
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        trackClick(adapterView == null ? "AdapterView" : adapterView.getClass().getSimpleName(), view, "$element_position", position);
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        // Unlike the SDK, no view or activity is passed here, so dialog clicks carry neither
        // $screen_name nor $element_id.
        trackClick("Dialog", null, "$element_position", whichButton);
    }

    public static void trackRadioGroup(RadioGroup view, int checkedId) {
        trackClick("RadioButton", view, "$element_id_checked", checkedId);
    }

    public static void onFragmentViewCreated(Object object, View rootView, Bundle bundle) {
        // The SDK tags the fragment's views here; nothing to record.
    }

    public static void trackFragmentResume(Object object) {
        // The SDK tracks a resume only when the fragment and its parent are visible to the user.
        // This stub records $AppViewScreen on every resume, including that of a hidden fragment.
        trackScreen(object);
    }

    public static void trackFragmentSetUserVisibleHint(Object object, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackScreen(object);
        }
    }

    public static void trackOnHiddenChanged(Object object, boolean hidden) {
        if (!hidden) {
            trackScreen(object);
        }
    }
}
