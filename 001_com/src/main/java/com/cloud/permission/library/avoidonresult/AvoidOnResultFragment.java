/*
 * Launches activities for a result and hands each result to the callback registered with it, using
 * a random request code as the key. startForResult picks a code that is not already pending,
 * stores the callback under it and starts the activity. onActivityResult removes the callback for
 * the returned code and calls it. The remaining lifecycle overrides pass their events on to an
 * analytics auto-tracking helper.
 */
package com.cloud.permission.library.avoidonresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AvoidOnResultFragment extends Fragment {

    /**
     * Holds the pending callbacks by request code. Each entry is removed when its result arrives,
     * so a callback runs at most once.
     */
    private Map<Integer, AvoidOnResult.Callback> mCallbacks = new HashMap<>();
    /**
     * Draws random codes until it finds one that is not already a key in mCallbacks, so two
     * pending launches never share a code.
     */
    private int generateRequestCode() {
        int requestCode;
        Random rnd = new Random();
        // 确保 requestCode 唯一
        do {
            // 请求码 范围在 2^16 内
            requestCode = rnd.nextInt(1 << 16);
        } while (mCallbacks.containsKey(requestCode));
        return requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses remove rather than get so that delivered entries do not build up. The result is
        // null for a code this fragment never issued, and that result is ignored.
        AvoidOnResult.Callback callback = mCallbacks.remove(requestCode);
        if (null != callback) {
            callback.onActivityResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation so that mCallbacks still holds the
        // pending callback when the result comes back.
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, AvoidOnResult.Callback callback) {
        int requestCode = generateRequestCode();
        // Registers the callback before the launch so the entry already exists when the result is
        // delivered.
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
