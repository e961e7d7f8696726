/*
 * Linear layout base whose every constructor runs init(context) right after the super constructor.
 * Initialization is therefore eager, in contrast to the lazy variants that wait for the
 * session-loaded event.
 */
package com.sybelio.library.liveroom.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.sybelio.library.liveroom.kvo.message.MessageData;

public class CourseLinearLayout extends CourseBaseLinearLayout {

    public CourseLinearLayout(Context context, MessageData messageData) {
        // The MessageData form hands the payload to the base class before init runs.
        super(context, messageData);
        init(context);
    }

    public CourseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public CourseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CourseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

}
