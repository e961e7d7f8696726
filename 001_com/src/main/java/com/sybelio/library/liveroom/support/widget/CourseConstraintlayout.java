/*
 * Constraint layout base that runs init(context) eagerly at the end of every constructor and may
 * carry an optional IFeature for subclasses. The feature is stored before init runs and released
 * when the layout is destroyed.
 */
package com.sybelio.library.liveroom.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.feature.base.IFeature;

public class CourseConstraintlayout extends CourseBaseConstraintlayout {

    /**
     * Null when a constructor without an IFeature was used, so subclasses must check it before
     * use.
     */
    @Nullable
    protected IFeature feature;

    public CourseConstraintlayout(Context context, @Nullable MessageData messageData) {
        super(context, messageData);
        init(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feature = null;
    }

    public CourseConstraintlayout(Context context, @Nullable IFeature feature, @Nullable MessageData messageData) {
        super(context, messageData);
        // Set before init(context), so the feature is already available while init runs.
        this.feature = feature;
        init(context);
    }

    public CourseConstraintlayout(@NonNull Context context, @Nullable IFeature feature) {
        super(context);
        this.feature = feature;
        init(context);
    }

    public CourseConstraintlayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CourseConstraintlayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseConstraintlayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CourseConstraintlayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
