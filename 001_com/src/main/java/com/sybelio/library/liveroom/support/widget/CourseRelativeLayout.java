/*
 * Relative layout base that runs init(context) eagerly at the end of every constructor and may
 * carry an optional IFeature. The feature is stored before init and released on destroy.
 * CourseFlipRelativeLayout builds its touch handling on top of this class.
 */
package com.sybelio.library.liveroom.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.feature.base.IFeature;

public class CourseRelativeLayout extends CourseBaseRelativeLayout {

    /**
     * Null unless one of the IFeature constructors supplied it, so subclasses must check it.
     */
    @Nullable
    protected IFeature feature;

    public CourseRelativeLayout(Context context, @Nullable MessageData messageData) {
        super(context, messageData);
        init(context);
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy(), so the feature is already null while the base teardown
        // runs.
        feature = null;
        super.onDestroy();
    }

    public CourseRelativeLayout(Context context, @Nullable IFeature feature, @Nullable MessageData messageData) {
        super(context, messageData);
        this.feature = feature;
        init(context);
    }

    public CourseRelativeLayout(Context context, @Nullable IFeature feature) {
        super(context);
        this.feature = feature;
        init(context);
    }

    public CourseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public CourseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CourseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

}
