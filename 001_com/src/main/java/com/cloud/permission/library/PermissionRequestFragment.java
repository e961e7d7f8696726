/*
 * request adds the fragment under a fixed tag and runs the pending transaction at once, so the
 * fragment is attached straight away. onCreate then issues the system request a single time. When
 * a result with this fragment's request code arrives, the fragment takes the callback, removes
 * itself and only then calls the callback.
 */
package com.cloud.permission.library;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Headless fragment that shows the system permission request for its host and reports back once
 * the user has answered; it removes itself afterwards.
 */
public class PermissionRequestFragment extends Fragment {

    private static final String TAG = "MixPermissionRequest";
    private static final int REQUEST_CODE = 0x4D50;

    /**
     * These fields live only in memory. A fragment the system re-creates comes back with them
     * null, which onCreate treats as having no pending request.
     */
    private String[] mPermissions;
    private Callback mCallback;
    /**
     * Guards against a second system dialog if onCreate runs again on the same instance.
     */
    private boolean mRequested;

    static void request(Activity activity, String[] permissions, Callback callback) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPermissions == null) {
            // Re-created by the system without a pending request.
            remove();
            return;
        }
        if (!mRequested) {
            mRequested = true;
            requestPermissions(mPermissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results meant for other requests made through this fragment are ignored.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // The callback is cleared before removal, so a repeated result cannot call it twice.
        Callback callback = mCallback;
        mCallback = null;
        remove();
        if (callback != null) {
            callback.onRequestPermissionsResult();
        }
    }

    private void remove() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    interface Callback {
        void onRequestPermissionsResult();
    }
}
