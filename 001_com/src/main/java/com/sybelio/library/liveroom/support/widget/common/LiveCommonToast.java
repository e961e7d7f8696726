/*
 * Builds toasts from a custom layout with a message line and an optional icon. Static factories
 * keep one cached text toast and one cached icon toast. A cached toast is reused with new text and
 * duration, unless the requested centering differs from its gravity; then a new toast is built.
 * show() is overridden so a toast with an empty message is not shown. All factories are static
 * synchronized, so concurrent calls never race on the two caches.
 */
package com.sybelio.library.liveroom.support.widget.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.liveroom.baselibrary.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class LiveCommonToast extends Toast {

    /**
     * Shared by every getCustomToast overload that takes no icon.
     */
    private static Toast sCustomToast = null;

    public View toastLayout;
    public TextView message;
    public ImageView image;
    /**
     * Kept apart from the text cache, so text toasts never replace the icon toast.
     */
    private static Toast sCustomImgToast = null;

    public LiveCommonToast(Context context, int resId) {
        super(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        toastLayout = inflate.inflate(R.layout.live_voice_error_toast, null, false);
        message = toastLayout.findViewById(R.id.live_voice_error_line_1);
        image = toastLayout.findViewById(R.id.live_voice_error_img);
        // A resId of 0 means no icon, and the image view is hidden.
        if (image != null && resId != 0) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(resId);
        } else {
            image.setVisibility(View.GONE);
        }
        setView(toastLayout);
    }

    @Override
    public void setText(CharSequence s) {
        if (message != null) {
            message.setText(s);
        }
    }

    @Override
    public void show() {
        // A message with no text is never shown, so a failed lookup in the resId factory produces
        // no visible toast.
        if (!Utils.isStringEmpty(message.getText().toString())) {
            super.show();
        }
    }


    public static synchronized Toast getCustomToast(Context context, String message, int duration) {
        return getCustomToast(context, message, duration, true);
    }

    public static synchronized Toast getCustomToast(Context context, int resId, int dur) {
        return getCustomToast(context, resId, dur, true);
    }

    /**
     * A lookup failure is logged and leaves the message empty; a null context falls back to the
     * application context.
     */
    public static synchronized Toast getCustomToast(Context context, int resId, int duration, boolean isShowOnCenter) {
        String message = "";
        if (context != null) {
            try {
                message = context.getString(resId);
            } catch (Exception e) {
                YrLogger.e("DialogFactory", "getCustomToast by resId error !");
                e.printStackTrace();
            }
        }
        return getCustomToast(context != null ? context : ContextProvider.getApplicationContext(), message, duration, isShowOnCenter);
    }

    public static synchronized Toast getCustomToast(Context context, String message, int duration, boolean isShowOnCenter) {
        // Reuse depends on gravity: a centered cached toast asked for with isShowOnCenter false is
        // replaced by a new toast with default gravity.
        if (sCustomToast == null || isShowOnCenter != (sCustomToast.getGravity() == Gravity.CENTER)) {
            // Uses the application context, so the static cache does not keep an Activity
            // reachable.
            sCustomToast = new LiveCommonToast(context.getApplicationContext(), 0);
            if (isShowOnCenter) {
                sCustomToast.setGravity(Gravity.CENTER, 0, 0);
            }
        }
        sCustomToast.setText(message);
        sCustomToast.setDuration(duration);
        return sCustomToast;
    }

    /**
     * The icon is fixed when the toast is built, so a reused toast keeps its earlier icon even
     * when imgResId differs.
     */
    public static synchronized Toast getCustomToast(Context context, int imgResId, String message, int duration, boolean isShowOnCenter) {
        if (sCustomImgToast == null || isShowOnCenter != (sCustomImgToast.getGravity() == Gravity.CENTER)) {
            sCustomImgToast = new LiveCommonToast(context.getApplicationContext(), imgResId);
            if (isShowOnCenter) {
                sCustomImgToast.setGravity(Gravity.CENTER, 0, 0);
            }
        }
        sCustomImgToast.setText(message);
        sCustomImgToast.setDuration(duration);
        return sCustomImgToast;
    }
}
