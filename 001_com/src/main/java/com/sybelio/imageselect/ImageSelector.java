/*
 * Starts a photo-picker flow: from() wraps the activity, choose() hands off to a SelectionCreator
 * for settings, and obtainPathResult() reads the chosen paths back from the result intent.
 */
package com.sybelio.imageselect;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

/**
 * 本地相册选图入口:
 * ImageSelector.from(activity).choose(MimeType.ofImage(), false)...forResult(requestCode)，
 * 选中的文件路径在 onActivityResult 的 "extra_result_selection_path" 里
 */
public final class ImageSelector {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * Held weakly so a pending selector does not keep a finished activity alive; getActivity() may
     * then return null.
     */
    private final WeakReference<Activity> mContext;

    private ImageSelector(Activity activity) {
        mContext = new WeakReference<>(activity);
    }

    public static ImageSelector from(Activity activity) {
        return new ImageSelector(activity);
    }

    /**
     * mediaTypeExclusive: 为 true 时一次只能选同一种媒体
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    public static ArrayList<String> obtainPathResult(Intent data) {
        // Returns null when the intent has no list under this key.
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    Activity getActivity() {
        return mContext.get();
    }
}
